package com.renmera.fitness.model.bean.course;

import com.renmera.net.model.CommonBean;

import java.util.List;

/**
 * The whole detail of a group class schedule: the class, its time and place, its coaches, who
 * signed up, its comments and tips.
 */
public class GroupDetailAllMessageResponse extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static boolean isValid(GroupDetailAllMessageResponse response) {
        return response != null && response.getData() != null;
    }

    public static class DataBean {
        private long scheduleId;
        private int classId;
        private String className;
        private int storeId;
        private String storeName;
        private String groundName;
        private String startTime;
        private String endTime;
        private String timeDesc;
        private long duration;
        private long canNotCancelTimestamp;
        private String classReminder;
        private String classDetails;
        private String classVideoUrl;
        private String classVideoCoverImg;
        private List<String> classCoverList;
        private List<String> classImgList;
        private int albumElementCount;
        private String commentCounts;
        private String commentUserCounts;
        private String intention;
        private String intentionString;
        private String difficultyString;
        private String classKcal;
        private String kcalDesc;
        private String kcalImgUrl;
        private int level3CateId;
        private int isLoveFitt;
        private String isSupportSmartBand;
        /** 1 for a paid class. */
        private int charge4Event;
        private StoreInfoBean storeInfo;
        private AppointTipsBean appointTips;
        private AppointUserInfoBean appointUserInfo;
        private List<CoachInfoBean> coachInfo;
        private List<ClassTagsBean> classTags;

        public long getScheduleId() {
            return scheduleId;
        }

        public void setScheduleId(long scheduleId) {
            this.scheduleId = scheduleId;
        }

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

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

        public String getGroundName() {
            return groundName;
        }

        public void setGroundName(String groundName) {
            this.groundName = groundName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTimeDesc() {
            return timeDesc;
        }

        public void setTimeDesc(String timeDesc) {
            this.timeDesc = timeDesc;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getCanNotCancelTimestamp() {
            return canNotCancelTimestamp;
        }

        public void setCanNotCancelTimestamp(long canNotCancelTimestamp) {
            this.canNotCancelTimestamp = canNotCancelTimestamp;
        }

        public String getClassReminder() {
            return classReminder;
        }

        public void setClassReminder(String classReminder) {
            this.classReminder = classReminder;
        }

        public String getClassDetails() {
            return classDetails;
        }

        public void setClassDetails(String classDetails) {
            this.classDetails = classDetails;
        }

        public String getClassVideoUrl() {
            return classVideoUrl;
        }

        public void setClassVideoUrl(String classVideoUrl) {
            this.classVideoUrl = classVideoUrl;
        }

        public String getClassVideoCoverImg() {
            return classVideoCoverImg;
        }

        public void setClassVideoCoverImg(String classVideoCoverImg) {
            this.classVideoCoverImg = classVideoCoverImg;
        }

        public List<String> getClassCoverList() {
            return classCoverList;
        }

        public void setClassCoverList(List<String> classCoverList) {
            this.classCoverList = classCoverList;
        }

        public List<String> getClassImgList() {
            return classImgList;
        }

        public void setClassImgList(List<String> classImgList) {
            this.classImgList = classImgList;
        }

        public int getAlbumElementCount() {
            return albumElementCount;
        }

        public void setAlbumElementCount(int albumElementCount) {
            this.albumElementCount = albumElementCount;
        }

        public String getCommentCounts() {
            return commentCounts;
        }

        public void setCommentCounts(String commentCounts) {
            this.commentCounts = commentCounts;
        }

        public String getCommentUserCounts() {
            return commentUserCounts;
        }

        public void setCommentUserCounts(String commentUserCounts) {
            this.commentUserCounts = commentUserCounts;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }

        public String getIntentionString() {
            return intentionString;
        }

        public void setIntentionString(String intentionString) {
            this.intentionString = intentionString;
        }

        public String getDifficultyString() {
            return difficultyString;
        }

        public void setDifficultyString(String difficultyString) {
            this.difficultyString = difficultyString;
        }

        public String getClassKcal() {
            return classKcal;
        }

        public void setClassKcal(String classKcal) {
            this.classKcal = classKcal;
        }

        public String getKcalDesc() {
            return kcalDesc;
        }

        public void setKcalDesc(String kcalDesc) {
            this.kcalDesc = kcalDesc;
        }

        public String getKcalImgUrl() {
            return kcalImgUrl;
        }

        public void setKcalImgUrl(String kcalImgUrl) {
            this.kcalImgUrl = kcalImgUrl;
        }

        public int getLevel3CateId() {
            return level3CateId;
        }

        public void setLevel3CateId(int level3CateId) {
            this.level3CateId = level3CateId;
        }

        public int getIsLoveFitt() {
            return isLoveFitt;
        }

        public void setIsLoveFitt(int isLoveFitt) {
            this.isLoveFitt = isLoveFitt;
        }

        public String getIsSupportSmartBand() {
            return isSupportSmartBand;
        }

        public void setIsSupportSmartBand(String isSupportSmartBand) {
            this.isSupportSmartBand = isSupportSmartBand;
        }

        public int isCharge4Event() {
            return charge4Event;
        }

        public void setCharge4Event(int charge4Event) {
            this.charge4Event = charge4Event;
        }

        public StoreInfoBean getStoreInfo() {
            return storeInfo;
        }

        public void setStoreInfo(StoreInfoBean storeInfo) {
            this.storeInfo = storeInfo;
        }

        public AppointTipsBean getAppointTips() {
            return appointTips;
        }

        public void setAppointTips(AppointTipsBean appointTips) {
            this.appointTips = appointTips;
        }

        public AppointUserInfoBean getAppointUserInfo() {
            return appointUserInfo;
        }

        public void setAppointUserInfo(AppointUserInfoBean appointUserInfo) {
            this.appointUserInfo = appointUserInfo;
        }

        public List<CoachInfoBean> getCoachInfo() {
            return coachInfo;
        }

        public void setCoachInfo(List<CoachInfoBean> coachInfo) {
            this.coachInfo = coachInfo;
        }

        public List<ClassTagsBean> getClassTags() {
            return classTags;
        }

        public void setClassTags(List<ClassTagsBean> classTags) {
            this.classTags = classTags;
        }

        public static class StoreInfoBean {
            private int id;
            private String storeName;
            private String addr;
            private String distance;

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

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }

        public static class AppointTipsBean {
            private String desc;
            private String url;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class AppointUserInfoBean {
            private List<UserInfoDtoListBean> userInfoDtoList;

            public List<UserInfoDtoListBean> getUserInfoDtoList() {
                return userInfoDtoList;
            }

            public void setUserInfoDtoList(List<UserInfoDtoListBean> userInfoDtoList) {
                this.userInfoDtoList = userInfoDtoList;
            }

            public static class UserInfoDtoListBean {
                private String userId;
                private String encodeUserName;
                private String qiniuAvatar;
                private String sex;
                private String signature;

                public String getUserId() {
                    return userId;
                }

                public void setUserId(String userId) {
                    this.userId = userId;
                }

                public String getEncodeUserName() {
                    return encodeUserName;
                }

                public void setEncodeUserName(String encodeUserName) {
                    this.encodeUserName = encodeUserName;
                }

                public String getQiniuAvatar() {
                    return qiniuAvatar;
                }

                public void setQiniuAvatar(String qiniuAvatar) {
                    this.qiniuAvatar = qiniuAvatar;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }

                public String getSignature() {
                    return signature;
                }

                public void setSignature(String signature) {
                    this.signature = signature;
                }
            }
        }

        public static class CoachInfoBean {
            private int coachId;
            private String coachName;
            private String userId;
            private String headImg;
            private String selfMemo;

            public int getCoachId() {
                return coachId;
            }

            public void setCoachId(int coachId) {
                this.coachId = coachId;
            }

            public String getCoachName() {
                return coachName;
            }

            public void setCoachName(String coachName) {
                this.coachName = coachName;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getHeadImg() {
                return headImg;
            }

            public void setHeadImg(String headImg) {
                this.headImg = headImg;
            }

            public String getSelfMemo() {
                return selfMemo;
            }

            public void setSelfMemo(String selfMemo) {
                this.selfMemo = selfMemo;
            }
        }

        public static class ClassTagsBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
