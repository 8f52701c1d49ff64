package com.renmera.privateCoach.bean;

import com.renmera.net.model.CommonBean;
import java.io.Serializable;

/** The coach of a booked lesson. */
public class CoachInfoBean extends CommonBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long coachId;
        private int appointmentClassInfoId;
        private String appCapImg;

        public long getCoachId() {
            return coachId;
        }

        public void setCoachId(long coachId) {
            this.coachId = coachId;
        }

        public int getAppointmentClassInfoId() {
            return appointmentClassInfoId;
        }

        public void setAppointmentClassInfoId(int appointmentClassInfoId) {
            this.appointmentClassInfoId = appointmentClassInfoId;
        }

        public String getAppCapImg() {
            return appCapImg;
        }

        public void setAppCapImg(String appCapImg) {
            this.appCapImg = appCapImg;
        }
    }
}
