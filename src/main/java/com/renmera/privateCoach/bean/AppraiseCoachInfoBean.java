package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;
import java.util.List;

/** A booked lesson to appraise: coach, lesson, store and an earlier appraisal of it. */
public class AppraiseCoachInfoBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long coachId;
        private String coachName;
        private String coachCapImg;
        private int appointmentClassInfoId;
        private String appointmentClassName;
        private String storeName;
        /** 1: appraised anonymously */
        private int isAnonymous;
        private int serviceAttitude;
        private int storeAttitude;
        private String content;
        private List<String> appraiseImgs;

        public long getCoachId() {
            return coachId;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }

        public String getCoachName() {
            return coachName;
        }

        public void setCoachName(String coachName) {
            this.coachName = coachName;
        }

        public String getCoachCapImg() {
            return coachCapImg;
        }

        public void setCoachCapImg(String coachCapImg) {
            this.coachCapImg = coachCapImg;
        }

        public int getAppointmentClassInfoId() {
            return appointmentClassInfoId;
        }

        public void setAppointmentClassInfoId(int appointmentClassInfoId) {
            this.appointmentClassInfoId = appointmentClassInfoId;
        }

        public String getAppointmentClassName() {
            return appointmentClassName;
        }

        public void setAppointmentClassName(String appointmentClassName) {
            this.appointmentClassName = appointmentClassName;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getIsAnonymous() {
            return isAnonymous;
        }

        public void setIsAnonymous(int isAnonymous) {
            this.isAnonymous = isAnonymous;
        }

        public int getServiceAttitude() {
            return serviceAttitude;
        }

        public void setServiceAttitude(int serviceAttitude) {
            this.serviceAttitude = serviceAttitude;
        }

        public int getStoreAttitude() {
            return storeAttitude;
        }

        public void setStoreAttitude(int storeAttitude) {
            this.storeAttitude = storeAttitude;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getAppraiseImgs() {
            return appraiseImgs;
        }

        public void setAppraiseImgs(List<String> appraiseImgs) {
            this.appraiseImgs = appraiseImgs;
        }
    }
}
