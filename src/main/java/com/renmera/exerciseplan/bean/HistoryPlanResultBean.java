package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;
import java.util.List;

/**
 * One page of the user's past training plans (ExercisePlanApi.getHistoryPlanPage).
 */
public class HistoryPlanResultBean extends CommonResponse {
    private List<HistoryPlanItem> data;

    public List<HistoryPlanItem> getData() {
        return data;
    }

    public void setData(List<HistoryPlanItem> data) {
        this.data = data;
    }

    public static class HistoryPlanItem {
        private String trainingPlanName;
        private int cycleNum;
        private int weekTrainNum;
        private long planStartTime;
        private String coachNickName;
        private String coachHeadImg;
        private String basicId;
        private String coachId;

        public String getTrainingPlanName() {
            return trainingPlanName;
        }

        public void setTrainingPlanName(String trainingPlanName) {
            this.trainingPlanName = trainingPlanName;
        }

        public int getCycleNum() {
            return cycleNum;
        }

        public void setCycleNum(int cycleNum) {
            this.cycleNum = cycleNum;
        }

        public int getWeekTrainNum() {
            return weekTrainNum;
        }

        public void setWeekTrainNum(int weekTrainNum) {
            this.weekTrainNum = weekTrainNum;
        }

        public long getPlanStartTime() {
            return planStartTime;
        }

        public void setPlanStartTime(long planStartTime) {
            this.planStartTime = planStartTime;
        }

        public String getCoachNickName() {
            return coachNickName;
        }

        public void setCoachNickName(String coachNickName) {
            this.coachNickName = coachNickName;
        }

        public String getCoachHeadImg() {
            return coachHeadImg;
        }

        public void setCoachHeadImg(String coachHeadImg) {
            this.coachHeadImg = coachHeadImg;
        }

        public String getBasicId() {
            return basicId;
        }

        public void setBasicId(String basicId) {
            this.basicId = basicId;
        }

        public String getCoachId() {
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }
    }
}
