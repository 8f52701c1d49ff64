package com.renmera.fitness.main.home4.fragment.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.List;

/** The store's personal coaches (ActivityBannerService.getCoachHelperIndex). */
public class HomefragmentPrivateCoachListResponse extends CommonResponse implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String isUserHasToAppointExp;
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

        public static class CoachListBean implements Serializable {

            private String coachId;
            private String coachUserId;
            private String nick;
            private String head;
            private String feedbackRate;
            private String course;
            private String totalClasses;
            private List<String> couponTags;
            private String recommendContent;
            private String noWorryTransfer;

            public String getCoachId() {
                return coachId;
            }

            public void setCoachId(String coachId) {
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

            public String getCourse() {
                return course;
            }

            public void setCourse(String course) {
                this.course = course;
            }

            public String getTotalClasses() {
                return totalClasses;
            }

            public void setTotalClasses(String totalClasses) {
                this.totalClasses = totalClasses;
            }

            public List<String> getCouponTags() {
                return couponTags;
            }

            public void setCouponTags(List<String> couponTags) {
                this.couponTags = couponTags;
            }

            public String getRecommendContent() {
                return recommendContent;
            }

            public void setRecommendContent(String recommendContent) {
                this.recommendContent = recommendContent;
            }

            public String getNoWorryTransfer() {
                return noWorryTransfer;
            }

            public void setNoWorryTransfer(String noWorryTransfer) {
                this.noWorryTransfer = noWorryTransfer;
            }

        }
    }
}
