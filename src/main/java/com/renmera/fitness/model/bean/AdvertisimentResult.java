/*
 * Response bean that extends CommonBean and holds the list of advertisement entries under "data",
 * each entry giving a name, an image URL, a link URL and an id.
 */
package com.renmera.fitness.model.bean;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * 广告页 返回的实体类
 *
 *
 */
public class AdvertisimentResult extends CommonBean {

    /**
     * data : [{"advertisingActivityName":"abc","insertPhotoUrl":"1离室就也荣东时金于易质样境近","advertisingLinkUrl":"3压按底不落们教","id":"5"}]
     */

    private List<DataBean> data;

    /**
     * Returns the list field itself, so changes made through it affect this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested entry type; all four fields are Strings, so an id such as "5" arrives as text
     * and callers must parse it if they need a number.
     */
    public static class DataBean {
        /**
         * advertisingActivityName : abc
         * insertPhotoUrl : 1离室就也荣东时金于易质样境近
         * advertisingLinkUrl : 3压按底不落们教
         * id : 5
         */

        private String advertisingActivityName;
        private String insertPhotoUrl;
        private String advertisingLinkUrl;
        private String id;

        public String getAdvertisingActivityName() {
            return advertisingActivityName;
        }

        public void setAdvertisingActivityName(String advertisingActivityName) {
            this.advertisingActivityName = advertisingActivityName;
        }

        public String getInsertPhotoUrl() {
            return insertPhotoUrl;
        }

        public void setInsertPhotoUrl(String insertPhotoUrl) {
            this.insertPhotoUrl = insertPhotoUrl;
        }

        public String getAdvertisingLinkUrl() {
            return advertisingLinkUrl;
        }

        public void setAdvertisingLinkUrl(String advertisingLinkUrl) {
            this.advertisingLinkUrl = advertisingLinkUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
