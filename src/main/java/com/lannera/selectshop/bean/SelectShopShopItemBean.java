package com.lannera.selectshop.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A page of stores for the store picker. */
public class SelectShopShopItemBean extends CommonBean {
    private PageBean page;
    private List<ShopItem> data;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<ShopItem> getData() {
        return data;
    }

    public void setData(List<ShopItem> data) {
        this.data = data;
    }

    public static class PageBean implements Serializable {
        private int count;
        private int currentPage;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }
    }

    /** A store; isCollection 1 when the user collected it. */
    public static class ShopItem implements Serializable {
        private int id;
        private String storeName;
        private String addr;
        private String distanceText;
        /** square metres of the personal-training area */
        private String privateUsableArea;
        private String lat;
        private String lng;
        private int isCollection;

        public int getId() {
            return id;
        }

        public void setId(int id) {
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

        public String getDistanceText() {
            return distanceText;
        }

        public void setDistanceText(String distanceText) {
            this.distanceText = distanceText;
        }

        public String getPrivateUsableArea() {
            return privateUsableArea;
        }

        public void setPrivateUsableArea(String privateUsableArea) {
            this.privateUsableArea = privateUsableArea;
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
    }
}
