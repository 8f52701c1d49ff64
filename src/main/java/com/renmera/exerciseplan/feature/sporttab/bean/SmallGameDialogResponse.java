/*
 * Wraps a server reply by extending CommonResponse with a single DataBean payload that carries
 * link strings, a coin value kept as text, and a needPop flag. Each String getter in DataBean
 * returns "" in place of null, so callers can test for emptiness instead of null. data itself has
 * no setter and no null guard, so getData can return null.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

public class SmallGameDialogResponse extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * DataBean is Serializable on its own, so the payload can be passed along without the
     * enclosing response.
     */
    public static class DataBean implements Serializable {
        private String routerUrl;
        private String businessImgUrl;
        private String businessRouterUrl;
        private String calcMotionCoin;

        /**
         * needPop is a primitive boolean, so a reply without it reads false, which cannot be told
         * apart from an explicit false.
         */
        private boolean needPop;

        public String getRouterUrl() {
            return routerUrl == null ? "" : routerUrl;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public String getBusinessImgUrl() {
            return businessImgUrl == null ? "" : businessImgUrl;
        }

        public void setBusinessImgUrl(String businessImgUrl) {
            this.businessImgUrl = businessImgUrl;
        }

        public String getBusinessRouterUrl() {
            return businessRouterUrl == null ? "" : businessRouterUrl;
        }

        public void setBusinessRouterUrl(String businessRouterUrl) {
            this.businessRouterUrl = businessRouterUrl;
        }

        public String getCalcMotionCoin() {
            return calcMotionCoin == null ? "" : calcMotionCoin;
        }

        public void setCalcMotionCoin(String calcMotionCoin) {
            this.calcMotionCoin = calcMotionCoin;
        }

        public boolean isNeedPop() {
            return needPop;
        }

        public void setNeedPop(boolean needPop) {
            this.needPop = needPop;
        }
    }


}
