/*
 * Holds the detail of one action-library entry as a plain data tree. ActionLibDetailResultBean
 * extends CommonResponse with a data payload and a page string. ActionLibDetail groups names,
 * level, gist text, a list of picture strings and five lists of nested items: appliances, main
 * muscles, branch muscles, video items and postures. Every type is a mutable holder with paired
 * getters and setters and no logic, so values come back exactly as they were set. No getter here
 * substitutes a default, so a field never set reads as null, or 0 for the int muscle types, and
 * callers must check before use.
 */
package com.renmera.privateCoach.actionpage.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class ActionLibDetailResultBean extends CommonResponse {

    /**
     * Payload of the response; it is null until setData is called, and getData hands back the same
     * reference.
     */
    private ActionLibDetail data;
    /**
     * Kept as a String rather than a number, so any paging arithmetic must parse it first and
     * handle null.
     */
    private String page;

    public ActionLibDetail getData() {
        return data;
    }

    /**
     * Replaces the whole payload reference; the parameter name differs from the field, but the
     * value is stored directly.
     */
    public void setData(ActionLibDetail dataEntity) {
        this.data = dataEntity;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Mutable holder for one action's details; it declares no constructor, so every field starts
     * null until its setter runs.
     */
    public static class ActionLibDetail {

        private String id;
        private String nameCn;
        private String nameEn;
        private String levelName;
        private String actGist;
        /**
         * Each list field is stored and returned by reference, so a caller that adds to a list
         * obtained from a getter changes this bean's list. A list that was never set is null, not
         * empty.
         */
        private List<Appliance> appliances;
        /**
         * Main muscles use MainMuscle and branch muscles use BranchMuscle; the two classes carry
         * the same three fields but are distinct types, so one list cannot take the other's items
         * without copying.
         */
        private List<MainMuscle> masterParts;
        private List<BranchMuscle> branchParts;
        private List<VideoItem> videoList;
        /**
         * Plain strings, unlike videoList, where each item pairs a video string with a pic string.
         */
        private List<String> picList;
        private List<Posture> postures;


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

        public List<Appliance> getAppliances() {
            return appliances;
        }

        public void setAppliances(List<Appliance> appliances) {
            this.appliances = appliances;
        }

        public List<MainMuscle> getMasterParts() {
            return masterParts;
        }

        public void setMasterParts(List<MainMuscle> masterParts) {
            this.masterParts = masterParts;
        }

        public List<BranchMuscle> getBranchParts() {
            return branchParts;
        }

        public void setBranchParts(List<BranchMuscle> branchParts) {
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

        public List<Posture> getPostures() {
            return postures;
        }

        public void setPostures(List<Posture> postures) {
            this.postures = postures;
        }

        public static class Appliance {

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
         * muscleType is a primitive int, so an entry built without setting it reads 0 rather than
         * null; this class gives no meaning to its values.
         */
        public static class MainMuscle {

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
         * Field for field the same as MainMuscle; a change made to one class is not carried over
         * to the other.
         */
        public static class BranchMuscle {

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
         * Each item keeps a video string and a pic string side by side, so the two stay matched
         * per entry in videoList.
         */
        public static class VideoItem {

            private String video;
            private String pic;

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
         * Pairs a posture code with its name; nothing here checks that codes are unique within the
         * postures list.
         */
        public static class Posture {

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
