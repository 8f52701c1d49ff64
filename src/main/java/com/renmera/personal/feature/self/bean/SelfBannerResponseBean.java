/*
 * Models the banner response as CommonResponse plus a list of DataBean entries, each a flat set of
 * strings for one banner: id, image URL, activity, concernment, inserted image URL and background
 * color. The fields are private and reached only through getters and setters that store and return
 * values unchanged, so a key missing from the response leaves its value null.
 */
package com.renmera.personal.feature.self.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Banner图 数据类
 */


public class SelfBannerResponseBean extends CommonResponse implements Serializable {

    /**
     * May be null when the key is absent, or empty when there are no banners, so check both before
     * iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String bannerPhotoUrl;
        private String bannerActivity;
        private String concernment;
        private String insertPhotographUrl;
        /**
         * Stored as text; no color parsing happens in this class.
         */
        private String bgColor;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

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

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }
}
