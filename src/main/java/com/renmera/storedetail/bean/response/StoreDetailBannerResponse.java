/*
 * Carries a list of banner entries on top of the common response fields. Each BannerBean holds
 * only string fields: an id, an activity value, two image addresses, an importance value and a
 * background color. It implements ListItem, so a list of them can be passed wherever ListItem
 * entries are expected.
 */
package com.renmera.storedetail.bean.response;

import com.renmera.commonui.utils.ListItem;
import com.renmera.net.model.CommonResponse;

import java.util.List;

public class StoreDetailBannerResponse extends CommonResponse {

    //数据实体
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public void setData(List<BannerBean> data) {
        this.data = data;
    }

    /**
     * Not static, so a BannerBean can only be created through an enclosing
     * StoreDetailBannerResponse instance, and it keeps a reference to that instance.
     */
    public class BannerBean implements ListItem {
        private String id;
        private String bannerActivity;
        private String insertPhotographUrl;
        private String bannerPhotoUrl;
        private String concernment;
        /**
         * Kept as the raw string from the response; turning it into a color is left to whoever
         * reads it.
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
