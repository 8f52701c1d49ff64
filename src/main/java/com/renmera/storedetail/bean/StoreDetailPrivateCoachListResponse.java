package com.renmera.storedetail.bean;

import com.renmera.commonui.utils.ListItem;

import java.util.List;

/**
 * The store's private coaches (queryPersonalTrainers): the coach list with the experience-class
 * state. The store fields, the user cases and the trainee cases are set by the page that shows it;
 * code "1" marks a failed call, "8" a store without coaches.
 */
public class StoreDetailPrivateCoachListResponse implements ListItem {
    public String storeId;
    public String storeName;
    public String storeImageUrl;
    public String distance;
    public StoreUserCaseBean userCaseBean;
    public StudentCaseListEntity traineeCaseBean;
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** "0" when the user has no experience class to book. */
        private String isUserHasToAppointExp;
        /** "0" when the user has not had an experience class. */
        private String isUserExpClass;
        private String expDetailUrl;
        private List<CoachListBean> coachList;

        public String getIsUserHasToAppointExp() {
            return isUserHasToAppointExp;
        }

        public void setIsUserHasToAppointExp(String isUserHasToAppointExp) {
            this.isUserHasToAppointExp = isUserHasToAppointExp;
        }

        public String getIsUserExpClass() {
            return isUserExpClass;
        }

        public void setIsUserExpClass(String isUserExpClass) {
            this.isUserExpClass = isUserExpClass;
        }

        public String getExpDetailUrl() {
            return expDetailUrl;
        }

        public void setExpDetailUrl(String expDetailUrl) {
            this.expDetailUrl = expDetailUrl;
        }

        public List<CoachListBean> getCoachList() {
            return coachList;
        }

        public void setCoachList(List<CoachListBean> coachList) {
            this.coachList = coachList;
        }

        public static class CoachListBean {
            private long coachId;
            private String coachUserId;
            private String nick;
            private String head;
            private String feedbackRate;
            private String coachLevelIcon;
            /** In hundredths of a yuan. */
            private long minPrice;
            private String unit;
            private String storeRecommendImg;
            private List<String> activityLabel;
            private List<String> classTags;

            public long getCoachId() {
                return coachId;
            }

            public void setCoachId(long coachId) {
                this.coachId = coachId;
            }

            public String getCoachUserId() {
                return coachUserId;
            }

            public void setCoachUserId(String coachUserId) {
                this.coachUserId = coachUserId;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public String getHead() {
                return head;
            }

            public void setHead(String head) {
                this.head = head;
            }

            public String getFeedbackRate() {
                return feedbackRate;
            }

            public void setFeedbackRate(String feedbackRate) {
                this.feedbackRate = feedbackRate;
            }

            public String getCoachLevelIcon() {
                return coachLevelIcon;
            }

            public void setCoachLevelIcon(String coachLevelIcon) {
                this.coachLevelIcon = coachLevelIcon;
            }

            public long getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(long minPrice) {
                this.minPrice = minPrice;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getStoreRecommendImg() {
                return storeRecommendImg;
            }

            public void setStoreRecommendImg(String storeRecommendImg) {
                this.storeRecommendImg = storeRecommendImg;
            }

            public List<String> getActivityLabel() {
                return activityLabel;
            }

            public void setActivityLabel(List<String> activityLabel) {
                this.activityLabel = activityLabel;
            }

            public List<String> getClassTags() {
                return classTags;
            }

            public void setClassTags(List<String> classTags) {
                this.classTags = classTags;
            }
        }
    }
}
