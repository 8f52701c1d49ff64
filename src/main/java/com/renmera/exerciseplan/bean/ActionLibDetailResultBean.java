/*
 * Models a detail response. It extends CommonResponse with a data object and a page string, and
 * its nested static classes form a tree of plain getter and setter holders with no logic. Every
 * getter returns its field as stored, so a field never set comes back as null, or as 0 for the int
 * fields.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class ActionLibDetailResultBean extends CommonResponse {

    private ActionLibDetailData data;
    /**
     * Kept as a String, whereas AuthorizedCoachBean, BarChartResultBean and
     * ExerciseFeedbackResultBean type page as Object.
     */
    private String page;

    public ActionLibDetailData getData() {
        return data;
    }

    public void setData(ActionLibDetailData data) {
        this.data = data;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Payload object. Unlike AuthorizedCoachData, none of its list getters substitutes an empty
     * list for null, so a caller must check each list before iterating it.
     */
    public static class ActionLibDetailData {

        /**
         * Identifier held as a String; this class neither parses nor validates it.
         */
        private String id;
        /**
         * nameCn and nameEn are independent fields, and neither getter falls back to the other
         * when its own value is null.
         */
        private String nameCn;
        private String nameEn;
        /**
         * levelName and actGist are stored and returned as received, with no mapping or formatting
         * here.
         */
        private String levelName;
        private String actGist;
        /**
         * Each list getter returns the stored list itself, not a copy, so changes a caller makes
         * through it show up in this object.
         */
        private List<ApplianceItem> appliances;
        private List<MasterPartItem> masterParts;
        private List<BranchPartItem> branchParts;
        /**
         * Media comes in two shapes: videoList holds VideoItem pairs of strings, while picList
         * holds bare strings.
         */
        private List<VideoItem> videoList;
        private List<String> picList;
        private List<PostureItem> postures;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNameCn() {
            return nameCn;
        }

        public void setNameCn(String nameCn) {
            this.nameCn = nameCn;
        }

        public String getNameEn() {
            return nameEn;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public String getActGist() {
            return actGist;
        }

        public void setActGist(String actGist) {
            this.actGist = actGist;
        }

        public List<ApplianceItem> getAppliances() {
            return appliances;
        }

        public void setAppliances(List<ApplianceItem> appliances) {
            this.appliances = appliances;
        }

        public List<MasterPartItem> getMasterParts() {
            return masterParts;
        }

        public void setMasterParts(List<MasterPartItem> masterParts) {
            this.masterParts = masterParts;
        }

        public List<BranchPartItem> getBranchParts() {
            return branchParts;
        }

        public void setBranchParts(List<BranchPartItem> branchParts) {
            this.branchParts = branchParts;
        }

        public List<VideoItem> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoItem> videoList) {
            this.videoList = videoList;
        }

        public List<String> getPicList() {
            return picList;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public List<PostureItem> getPostures() {
            return postures;
        }

        public void setPostures(List<PostureItem> postures) {
            this.postures = postures;
        }

        /**
         * Pair of applianceNo and applianceName strings; either may be null.
         */
        public static class ApplianceItem {

            private String applianceNo;
            private String applianceName;

            public String getApplianceNo() {
                return applianceNo;
            }

            public void setApplianceNo(String applianceNo) {
                this.applianceNo = applianceNo;
            }

            public String getApplianceName() {
                return applianceName;
            }

            public void setApplianceName(String applianceName) {
                this.applianceName = applianceName;
            }
        }

        /**
         * MasterPartItem and BranchPartItem declare the same three fields and methods but remain
         * separate types, so a List of one cannot be assigned to a field typed with the other.
         */
        public static class MasterPartItem {

            private String muscleNo;
            private String muscleName;
            /**
             * Primitive int, so an unset value reads 0 and cannot be told apart from a real 0.
             */
            private int muscleType;

            public String getMuscleNo() {
                return muscleNo;
            }

            public void setMuscleNo(String muscleNo) {
                this.muscleNo = muscleNo;
            }

            public String getMuscleName() {
                return muscleName;
            }

            public void setMuscleName(String muscleName) {
                this.muscleName = muscleName;
            }

            public int getMuscleType() {
                return muscleType;
            }

            public void setMuscleType(int muscleType) {
                this.muscleType = muscleType;
            }
        }

        /**
         * Same shape as MasterPartItem, used for the branchParts list.
         */
        public static class BranchPartItem {

            private String muscleNo;
            private String muscleName;
            private int muscleType;

            public String getMuscleNo() {
                return muscleNo;
            }

            public void setMuscleNo(String muscleNo) {
                this.muscleNo = muscleNo;
            }

            public String getMuscleName() {
                return muscleName;
            }

            public void setMuscleName(String muscleName) {
                this.muscleName = muscleName;
            }

            public int getMuscleType() {
                return muscleType;
            }

            public void setMuscleType(int muscleType) {
                this.muscleType = muscleType;
            }
        }

        /**
         * One entry of videoList, with pic and video strings; neither is checked here.
         */
        public static class VideoItem {

            private String pic;
            private String video;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getVideo() {
                return video;
            }

            public void setVideo(String video) {
                this.video = video;
            }
        }

        /**
         * Code and name pair; this class does not relate the one to the other.
         */
        public static class PostureItem {

            private String postureCode;
            private String postureName;

            public String getPostureCode() {
                return postureCode;
            }

            public void setPostureCode(String postureCode) {
                this.postureCode = postureCode;
            }

            public String getPostureName() {
                return postureName;
            }

            public void setPostureName(String postureName) {
                this.postureName = postureName;
            }
        }
    }
}
