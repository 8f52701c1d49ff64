/*
 * Wraps a CommonResponse whose data is a SportSpaceData: an ad image URL, an open flag, a router
 * URL, an unread flag and a description. page and userId are typed Object, so their shape is not
 * fixed here.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

public class SportTabSportSpaceResponse extends CommonResponse {

    /**
     * Read as stored, so getData returns null when no data is set; check it before calling the
     * SportSpaceData getters.
     */
    private SportSpaceData data;
    private Object page;
    private Object userId;
    private String act;

    public SportSpaceData getData() {
        return data;
    }

    public void setData(SportSpaceData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }


    /**
     * Only getAdImgUrl turns null into ""; getRouterUrl and getDesc may return null. The two
     * booleans are primitives, so isIsOpen and isIsUnRead read false until set.
     */
    public static class SportSpaceData {
        private String adImgUrl;
        private boolean isOpen;
        private String routerUrl;
        private boolean isUnRead;
        private String desc;

        public String getAdImgUrl() {
            return adImgUrl == null?"":adImgUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            this.adImgUrl = adImgUrl;
        }

        public boolean isIsOpen() {
            return isOpen;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }

        public String getRouterUrl() {
            return routerUrl;
        }

        public void setRouterUrl(String routerUrl) {
            this.routerUrl = routerUrl;
        }

        public boolean isIsUnRead() {
            return isUnRead;
        }

        public void setIsUnRead(boolean isUnRead) {
            this.isUnRead = isUnRead;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }


}
