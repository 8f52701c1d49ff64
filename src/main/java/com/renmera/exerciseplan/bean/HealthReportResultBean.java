package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

/**
 * The coach's health report of the user (ExercisePlanApi.getHealthReport): who it is for, when it was made, the coach who made it and the report's page.
 */
public class HealthReportResultBean extends CommonResponse {
    private HealthReportData data;

    public HealthReportData getData() {
        return data;
    }

    public void setData(HealthReportData data) {
        this.data = data;
    }

    public static class HealthReportData {
        private String healthReportId;
        private String userNick;
        private String gender;
        private String age;
        private long createReportTime;
        private String coachStageName;
        private String coachIntroduce;
        private String coachCapImg;
        private String coachLevel;
        private String reportUrl;

        public String getHealthReportId() {
            return healthReportId;
        }

        public void setHealthReportId(String healthReportId) {
            this.healthReportId = healthReportId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public long getCreateReportTime() {
            return createReportTime;
        }

        public void setCreateReportTime(long createReportTime) {
            this.createReportTime = createReportTime;
        }

        public String getCoachStageName() {
            return coachStageName;
        }

        public void setCoachStageName(String coachStageName) {
            this.coachStageName = coachStageName;
        }

        public String getCoachIntroduce() {
            return coachIntroduce;
        }

        public void setCoachIntroduce(String coachIntroduce) {
            this.coachIntroduce = coachIntroduce;
        }

        public String getCoachCapImg() {
            return coachCapImg;
        }

        public void setCoachCapImg(String coachCapImg) {
            this.coachCapImg = coachCapImg;
        }

        public String getCoachLevel() {
            return coachLevel;
        }

        public void setCoachLevel(String coachLevel) {
            this.coachLevel = coachLevel;
        }

        public String getReportUrl() {
            return reportUrl;
        }

        public void setReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
        }
    }
}
