package com.renmera.fitness.main.course3.camp.data.model;

/**
 * The camp search's answers: each camp found with its store and distance (CampSearchResultAdapter's rows).
 */
public class CampResponseModels {

    public static class CampItem {
        private String campId;
        private String campName;
        private String subhead;
        private String avatarUrl;
        private String price;
        private String scheduleCountDesc;
        private int openClassStatus;
        private String openClassStatusDesc;
        private String storeName;
        private String distance;

        public String getCampId() {
            return campId;
        }

        public String getCampName() {
            return campName;
        }

        public String getSubhead() {
            return subhead;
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

        public String getStoreName() {
            return storeName;
        }

        public String getDistance() {
            return distance;
        }
    }
}
