package com.renmera.storedetail.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;

/** The store detail (StoreFrontService store info): the store's name, brand, group and state. */
public class StoreDetailResponse extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String storeId;
        private String storeName;
        private String brandType;
        private String brandIcon;
        private String distanceText;
        private String nextGroupId;
        private String hasCertUrl;
        private String adminPhone;
        private String adminWeChat;
        private int isCollection;
        private Integer activeStatus;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBrandType() {
            return brandType;
        }

        public void setBrandType(String brandType) {
            this.brandType = brandType;
        }

        public String getBrandIcon() {
            return brandIcon;
        }

        public void setBrandIcon(String brandIcon) {
            this.brandIcon = brandIcon;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public String getNextGroupId() {
            return nextGroupId;
        }

        public void setNextGroupId(String nextGroupId) {
            this.nextGroupId = nextGroupId;
        }

        public String getHasCertUrl() {
            return hasCertUrl;
        }

        public void setHasCertUrl(String hasCertUrl) {
            this.hasCertUrl = hasCertUrl;
        }

        public String getAdminPhone() {
            return adminPhone;
        }

        public void setAdminPhone(String adminPhone) {
            this.adminPhone = adminPhone;
        }

        public String getAdminWeChat() {
            return adminWeChat;
        }

        public void setAdminWeChat(String adminWeChat) {
            this.adminWeChat = adminWeChat;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public Integer getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(Integer activeStatus) {
            this.activeStatus = activeStatus;
        }
    }
}
