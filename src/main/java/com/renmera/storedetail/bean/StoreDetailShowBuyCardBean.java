/*
 * Response whose data holds a single supportMember flag, with an untyped page field stored beside
 * it.
 */
package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

public class StoreDetailShowBuyCardBean extends CommonResponse {

    private ShowBuyCardDataBean data;
    /**
     * Declared as Object, so its shape is not fixed here; toString prints it through its own
     * toString.
     */
    private Object page;

    /**
     * Prints "null" for data or page when they are unset.
     */
    @Override
    public String toString() {
        return "StoreDetailShowBuyCardBean{" +
                "data=" + data +
                ", page=" + page +
                '}';
    }

    public ShowBuyCardDataBean getData() {
        return data;
    }

    public void setData(ShowBuyCardDataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class ShowBuyCardDataBean {

        /**
         * Primitive boolean, so it reads false when never set.
         */
        private boolean supportMember;

        @Override
        public String toString() {
            return "DataBean{" +
                    "supportMember=" + supportMember +
                    '}';
        }

        public boolean isSupportMember() {
            return supportMember;
        }

        public void setSupportMember(boolean supportMember) {
            this.supportMember = supportMember;
        }
    }
}
