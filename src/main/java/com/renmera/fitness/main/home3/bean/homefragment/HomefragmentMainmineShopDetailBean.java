package com.renmera.fitness.main.home3.bean.homefragment;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** My store on the home page (UserStoreService.chosenStore): the store, its manager's note and its limited-time activities. */
public class HomefragmentMainmineShopDetailBean extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private int storeId;
        private String storeName;
        private String distance;
        private boolean nearestStore;
        private String title;
        private String tagName;
        private String note;
        private String adminAvatar;
        private String adminPhone;
        private String adminWeChat;
        private String announcementMtime;
        /** 0 when the user has not chosen the store himself */
        private int isChosen;
        /** server clock in ms, as text */
        private String serverTime;
        private List<StoreActBean> storeActList;

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public boolean isNearestStore() {
            return nearestStore;
        }

        public void setNearestStore(boolean nearestStore) {
            this.nearestStore = nearestStore;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getAdminAvatar() {
            return adminAvatar;
        }

        public void setAdminAvatar(String adminAvatar) {
            this.adminAvatar = adminAvatar;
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

        public String getAnnouncementMtime() {
            return announcementMtime;
        }

        public void setAnnouncementMtime(String announcementMtime) {
            this.announcementMtime = announcementMtime;
        }

        public int getIsChosen() {
            return isChosen;
        }

        public void setIsChosen(int isChosen) {
            this.isChosen = isChosen;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public List<StoreActBean> getStoreActList() {
            return storeActList;
        }

        public void setStoreActList(List<StoreActBean> storeActList) {
            this.storeActList = storeActList;
        }

    }

    /** A limited-time activity of the store; times and prices as the server sends them. */
    public static class StoreActBean implements Serializable {

        private String id;
        private String activeName;
        private String businessType;
        private String discountTag;
        private String effectiveTime;
        private String endTime;
        private String activePric;
        private String originalPric;
        private String goodsUrl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getActiveName() {
            return activeName;
        }

        public void setActiveName(String activeName) {
            this.activeName = activeName;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getDiscountTag() {
            return discountTag;
        }

        public void setDiscountTag(String discountTag) {
            this.discountTag = discountTag;
        }

        public String getEffectiveTime() {
            return effectiveTime;
        }

        public void setEffectiveTime(String effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getActivePric() {
            return activePric;
        }

        public void setActivePric(String activePric) {
            this.activePric = activePric;
        }

        public String getOriginalPric() {
            return originalPric;
        }

        public void setOriginalPric(String originalPric) {
            this.originalPric = originalPric;
        }

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

    }
}
