/*
 * Response model for a banner request. It adds a list of DataBean entries to the inherited
 * CommonResponse fields, and each entry holds an id, an activity string, two image URLs and a
 * concernment value. Both classes have plain getters and setters with no checks, so every field
 * stays null until it is set.
 */
package com.common.business.bean.common;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

public class BannerResult extends CommonResponse implements Serializable {

    /**
     * Null until setData is called. The getter returns the stored list itself, so a caller that
     * changes it also changes this response.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Implements ListItem so each banner entry can be passed wherever that interface is expected.
     * Because the class is static, it can be created without a BannerResult instance.
     */
    public static class DataBean implements ListItem, Serializable {

        private String bannerActivity;
        private String insertPhotographUrl;
        private String bannerPhotoUrl;
        private String concernment;
        private String id;

        public String getBannerActivity() {
            return bannerActivity;
        }

        public void setBannerActivity(String bannerActivity) {
            this.bannerActivity = bannerActivity;
        }

        public String getInsertPhotographUrl() {
            return insertPhotographUrl;
        }

        public void setInsertPhotographUrl(String insertPhotographUrl) {
            this.insertPhotographUrl = insertPhotographUrl;
        }

        public String getBannerPhotoUrl() {
            return bannerPhotoUrl;
        }

        public void setBannerPhotoUrl(String bannerPhotoUrl) {
            this.bannerPhotoUrl = bannerPhotoUrl;
        }

        public String getConcernment() {
            return concernment;
        }

        public void setConcernment(String concernment) {
            this.concernment = concernment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
