package com.renmera.fitness.model.bean.location;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 门店列表（附近/筛选）
 */
public class StoreInfoNewResult2 extends CommonResponse {

    private List<DataBean> data;
    private Page page;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class Page implements Serializable {

        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public static class DataBean implements Serializable {

        private String id;
        private String storeName;
        private String addr;
        private String brandIcon;
        private double distance;
        private String distanceText;
        private String lat;
        private String lng;
        private int isCollection;
        private String privateUsableArea;
        private List<TagBean> descTag;
        private List<OperationTagDTO> operationTags;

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

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getBrandIcon() {
            return brandIcon;
        }

        public void setBrandIcon(String brandIcon) {
            this.brandIcon = brandIcon;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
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

        public int getIsCollection() {
            return isCollection;
        }

        public void setIsCollection(int isCollection) {
            this.isCollection = isCollection;
        }

        public String getPrivateUsableArea() {
            return privateUsableArea;
        }

        public void setPrivateUsableArea(String privateUsableArea) {
            this.privateUsableArea = privateUsableArea;
        }

        public List<TagBean> getDescTag() {
            return descTag;
        }

        public void setDescTag(List<TagBean> descTag) {
            this.descTag = descTag;
        }

        public List<OperationTagDTO> getOperationTags() {
            return operationTags;
        }

        public void setOperationTags(List<OperationTagDTO> operationTags) {
            this.operationTags = operationTags;
        }

        private boolean owner;
        private boolean selected;

        public boolean isOwner() {
            return owner;
        }

        public void setOwner(boolean owner) {
            this.owner = owner;
        }

        /** Picked in a multi-select store list; set on the client only. */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class TagBean implements Serializable {

        private String text;
        private String textColor;
        private String bgColor;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }

    public static class OperationTagDTO implements Serializable {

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
}
