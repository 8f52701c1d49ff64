/*
 * Wraps a CommonBean response around one course appraisal: its text, pictures, service and store
 * ratings, the optional coach reply, and the user, coach and store it concerns. DataBean is a
 * plain holder whose getters return exactly what the setters stored, with no validation and no
 * defaults beyond Java's zero and null.
 */
package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 教练评论
 */

public class CoachCourseAppraiseInfoBean extends CommonBean {

    /**
     * Null until setData stores a value, so callers should check it before reading any fields.
     */
    private DataBean data;

    /**
     * Serializable, so a whole appraisal can be put into an Intent or Bundle.
     */
    public static class DataBean implements Serializable {

        private String content;
        private String storeName;
        private String userCapImg;
        /**
         * serviceAttitude and storeAttitude are separate int ratings, and their range is not
         * checked here.
         */
        private int serviceAttitude;
        private int storeId;
        /**
         * Stored as a raw int flag; no helper turns it into a boolean, so callers compare the
         * number themselves.
         */
        private int isAnonymous;
        private String coachCapImg;
        /**
         * Null until a reply is set, so display code must handle the case where it is absent.
         */
        private String coachReply;
        private int storeAttitude;
        private int coachId;
        /**
         * A long timestamp kept as given; the class does no formatting or unit conversion.
         */
        private long appraiseTime;
        private String appointmentClassName;
        private String coachName;
        /**
         * userId is a long while coachId and storeId are int, so values cannot move between these
         * fields without a cast.
         */
        private long userId;
        private String userNick;
        /**
         * Null until set; getAppraiseImgs returns this same list object, so changes made through
         * it alter the bean.
         */
        private List<String> appraiseImgs;

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public long getUserId() {
            return userId;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserCapImg(String userCapImg) {
            this.userCapImg = userCapImg;
        }

        public String getUserCapImg() {
            return userCapImg;
        }

        public void setServiceAttitude(int serviceAttitude) {
            this.serviceAttitude = serviceAttitude;
        }

        public int getServiceAttitude() {
            return serviceAttitude;
        }

        public void setAppraiseTime(long appraiseTime) {
            this.appraiseTime = appraiseTime;
        }

        public long getAppraiseTime() {
            return appraiseTime;
        }

        public void setIsAnonymous(int isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContent() {
            return content;
        }

        public void setAppraiseImgs(List<String> appraiseImgs) {
            this.appraiseImgs = appraiseImgs;
        }

        public List<String> getAppraiseImgs() {
            return appraiseImgs;
        }

        public void setCoachId(int coachId) {
            this.coachId = coachId;
        }

        public int getCoachId() {
            return coachId;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setAppointmentClassName(String appointmentClassName) {
            this.appointmentClassName = appointmentClassName;
        }

        public String getAppointmentClassName() {
            return appointmentClassName;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setCoachReply(String coachReply) {
            this.coachReply = coachReply;
        }

        public String getCoachReply() {
            return coachReply;
        }

        public void setCoachCapImg(String coachCapImg) {
            this.coachCapImg = coachCapImg;
        }

        public String getCoachCapImg() {
            return coachCapImg;
        }

        public void setStoreAttitude(int storeAttitude) {
            this.storeAttitude = storeAttitude;
        }

        public int getStoreAttitude() {
            return storeAttitude;
        }
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

}
