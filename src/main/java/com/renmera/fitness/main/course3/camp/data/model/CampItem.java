package com.renmera.fitness.main.course3.camp.data.model;

import com.renmera.commonui.utils.ListItem;

import java.util.List;

/**
 * The camp channel's list answer: rows of stores with their camps (type 1 or none), titles (2) and descriptions (3).
 */
public class CampItem {
    private List<CampStoreItem> data;

    public List<CampStoreItem> getData() {
        return data;
    }

    public static class CampStoreItem implements ListItem {
        private Integer type;
        private Long storeId;
        private String storeName;
        private String distance;
        private Boolean userStar;
        private String title;
        private String description;
        private List<CourseItem> campList;

        public Integer getType() {
            return type;
        }

        public Long getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getDistance() {
            return distance;
        }

        public Boolean getUserStar() {
            return userStar;
        }

        public void setUserStar(Boolean userStar) {
            this.userStar = userStar;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public List<CourseItem> getCampList() {
            return campList;
        }
    }

    /**
     * A camp of a store; it carries its store's distance once listed.
     */
    public static class CourseItem implements ListItem {
        private String campId;
        private String campName;
        private String subhead;
        private String coverImg;
        private String avatarUrl;
        private String price;
        private String scheduleCountDesc;
        private int openClassStatus;
        private String openClassStatusDesc;
        private String storeDistance;

        public String getCampId() {
            return campId;
        }

        public String getCampName() {
            return campName;
        }

        public String getSubhead() {
            return subhead;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getScheduleCountDesc() {
            return scheduleCountDesc;
        }

        public int getOpenClassStatus() {
            return openClassStatus;
        }

        public String getOpenClassStatusDesc() {
            return openClassStatusDesc;
        }

        public String getStoreDistance() {
            return storeDistance;
        }

        public void setStoreDistance(String storeDistance) {
            this.storeDistance = storeDistance;
        }
    }
}
