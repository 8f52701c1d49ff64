/*
 * Holds a social detail response as mutable state: an outer bean extending CommonResponse and
 * implementing ListItem, with data, page and act, plus a nested holder of three strings. No method
 * checks or converts anything.
 */
package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

public class StoreDetailStoreSocialDetailBean extends CommonResponse implements ListItem {
    private SocialDetailData data;
    /**
     * Typed as Object, so callers must check its runtime type before using it.
     */
    private Object page;
    private int act;

    public SocialDetailData getData() {
        return data;
    }

    public void setData(SocialDetailData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public static class SocialDetailData {
        private String id;
        /**
         * The counts are held as Strings, and nothing here parses them into numbers.
         */
        private String feedNum;
        private String memberNum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFeedNum() {
            return feedNum;
        }

        public void setFeedNum(String feedNum) {
            this.feedNum = feedNum;
        }

        public String getMemberNum() {
            return memberNum;
        }

        public void setMemberNum(String memberNum) {
            this.memberNum = memberNum;
        }
    }

}
