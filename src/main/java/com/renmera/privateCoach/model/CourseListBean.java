package com.renmera.privateCoach.model;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A page of stores where coaches teach. */
public class CourseListBean extends CommonBean {
    private PageBean page;
    private DataBean data;

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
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

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int id;
            private String storeName;
            private String imgFace;
            /** 1: a shared store */
            private int resourcesType;
            private String distanceText;
            private String addr;
            private String coachArea;
            private String lng;
            private String lat;
            private int regionZoneId;
            private String regionZoneName;
            private int isPrefer;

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

            public String getImgFace() {
                return imgFace;
            }

            public void setImgFace(String imgFace) {
                this.imgFace = imgFace;
            }

            public int getResourcesType() {
                return resourcesType;
            }

            public void setResourcesType(int resourcesType) {
                this.resourcesType = resourcesType;
            }

            public String getDistanceText() {
                return distanceText;
            }

            public void setDistanceText(String distanceText) {
                this.distanceText = distanceText;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public String getCoachArea() {
                return coachArea;
            }

            public void setCoachArea(String coachArea) {
                this.coachArea = coachArea;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public int getRegionZoneId() {
                return regionZoneId;
            }

            public void setRegionZoneId(int regionZoneId) {
                this.regionZoneId = regionZoneId;
            }

            public String getRegionZoneName() {
                return regionZoneName;
            }

            public void setRegionZoneName(String regionZoneName) {
                this.regionZoneName = regionZoneName;
            }

            public int getIsPrefer() {
                return isPrefer;
            }

            public void setIsPrefer(int isPrefer) {
                this.isPrefer = isPrefer;
            }
        }
    }
}
