package com.renmera.storedetail.storelist.result;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** A page of the store list (StoreFrontInfoService store searches): the stores and the paging. */
public class StoreListResult extends CommonResponse implements Serializable {

    private List<DataBean> data;
    private PageBean page;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public static class PageBean implements Serializable {

        /** how many stores the search finds in all */
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

    }

    /** One store of the list. */
    public static class DataBean implements Serializable {

        private String id;
        private String storeName;
        private String brandTypeId;
        private String brandTypeLogo;
        private String imgFace;
        private String addr;
        private String lat;
        private String lng;
        private String distanceText;
        private String totalScore;
        private int evaluateCount;
        private String rights;
        /** Whether the user has collected the store (read as hasCollection and isHasCollection). */
        private boolean hasCollection;
        /** 1 or 2 marks the store's state on its row */
        private int storeStatusTag;
        /** Picked in the multi-store choice (kept on the device, not in the answer) */
        private boolean isSelected;
        private List<com.renmera.storedetail.bean.OperationTagBean> operationTags;
        private List<com.renmera.storedetail.bean.StoreLabelTagBean> descTag;
        private List<StoreBusinessTag> storeBusinessTag;
        private List<com.renmera.storedetail.bean.StoreActiveTag> storeActiveTag;
        private StoreContentTag storeAnnounceTitle;
        private StoreContentTag storeAnnounceContent;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getBrandTypeId() {
            return brandTypeId;
        }

        public void setBrandTypeId(String brandTypeId) {
            this.brandTypeId = brandTypeId;
        }

        public String getBrandTypeLogo() {
            return brandTypeLogo;
        }

        public void setBrandTypeLogo(String brandTypeLogo) {
            this.brandTypeLogo = brandTypeLogo;
        }

        public String getImgFace() {
            return imgFace;
        }

        public void setImgFace(String imgFace) {
            this.imgFace = imgFace;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

        public List<com.renmera.storedetail.bean.StoreActiveTag> getStoreActiveTag() {
            return storeActiveTag;
        }

        public void setStoreActiveTag(List<com.renmera.storedetail.bean.StoreActiveTag> storeActiveTag) {
            this.storeActiveTag = storeActiveTag;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getEvaluateCount() {
            return evaluateCount;
        }

        public void setEvaluateCount(int evaluateCount) {
            this.evaluateCount = evaluateCount;
        }

        public String getRights() {
            return rights;
        }

        public void setRights(String rights) {
            this.rights = rights;
        }

        public boolean getHasCollection() {
            return hasCollection;
        }

        public boolean isHasCollection() {
            return hasCollection;
        }

        public void setHasCollection(boolean hasCollection) {
            this.hasCollection = hasCollection;
        }

        public int getStoreStatusTag() {
            return storeStatusTag;
        }

        public void setStoreStatusTag(int storeStatusTag) {
            this.storeStatusTag = storeStatusTag;
        }

        public List<com.renmera.storedetail.bean.OperationTagBean> getOperationTags() {
            return operationTags;
        }

        public void setOperationTags(List<com.renmera.storedetail.bean.OperationTagBean> operationTags) {
            this.operationTags = operationTags;
        }

        public List<com.renmera.storedetail.bean.StoreLabelTagBean> getDescTag() {
            return descTag;
        }

        public void setDescTag(List<com.renmera.storedetail.bean.StoreLabelTagBean> descTag) {
            this.descTag = descTag;
        }

        public List<StoreBusinessTag> getStoreBusinessTag() {
            return storeBusinessTag;
        }

        public void setStoreBusinessTag(List<StoreBusinessTag> storeBusinessTag) {
            this.storeBusinessTag = storeBusinessTag;
        }

        public StoreContentTag getStoreAnnounceTitle() {
            return storeAnnounceTitle;
        }

        public void setStoreAnnounceTitle(StoreContentTag storeAnnounceTitle) {
            this.storeAnnounceTitle = storeAnnounceTitle;
        }

        public StoreContentTag getStoreAnnounceContent() {
            return storeAnnounceContent;
        }

        public void setStoreAnnounceContent(StoreContentTag storeAnnounceContent) {
            this.storeAnnounceContent = storeAnnounceContent;
        }

        public static class StoreBusinessTag implements Serializable {

            private String icon;
            private String width;
            private String height;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

        }

        public static class StoreContentTag implements Serializable {

            private String content;
            private String textColor;
            private String backColor;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTextColor() {
                return textColor;
            }

            public void setTextColor(String textColor) {
                this.textColor = textColor;
            }

            public String getBackColor() {
                return backColor;
            }

            public void setBackColor(String backColor) {
                this.backColor = backColor;
            }

        }
    }
}
