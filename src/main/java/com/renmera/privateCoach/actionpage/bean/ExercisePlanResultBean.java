/*
 * Models a list of training plans carried by a response. ExercisePlanResultBean extends
 * CommonResponse with one DataBean, which holds an ArrayList of PlanListBean entries. Each entry
 * describes one plan with coach details, cycle counts, progress numbers and a list of cycle times.
 * DataBean and PlanListBean implement Serializable, so a plan list can be passed on as one object
 * graph. Most String getters of PlanListBean turn null into an empty string, and getCycleTimeList
 * turns null into an empty list. completeness, trainingPlanName, data and planList get no such
 * fallback.
 */
package com.renmera.privateCoach.actionpage.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExercisePlanResultBean extends CommonResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Declared as the concrete ArrayList type, so setPlanList accepts no other List
         * implementation; getPlanList returns null when nothing was set.
         */
        private ArrayList<PlanListBean> planList;

        public ArrayList<PlanListBean> getPlanList() {
            return planList;
        }

        public void setPlanList(ArrayList<PlanListBean> planList) {
            this.planList = planList;
        }

        /**
         * Numeric fields are primitives, so a value never set reads 0; for example, a plan with no
         * completePlanNum given reports 0 completed.
         */
        public static class PlanListBean implements Serializable {
            private String basicId;
            private String coachId;
            private String coachNickName;
            private String coachHeadImg;
            private int cycleNum;
            private int currentTimeIndex;
            private String lessonName;
            private String actNames;
            private int planStatus;
            private int overdue;
            private long uncompletePlanNum;
            private long completePlanNum;
            /**
             * Held as a String, not a number, and its getter returns null as is, unlike most other
             * string getters in this class.
             */
            private String completeness;
            private long feedback;
            /**
             * Stored by reference once set, so a caller that changes the list from
             * getCycleTimeList changes this bean as well.
             */
            private List<Long> cycleTimeList;

            private int weekTrainNum;
            /**
             * getTrainingPlanName applies no null-to-empty fallback, so callers must check this
             * value for null.
             */
            private String trainingPlanName;

            public String getTrainingPlanName() {
                return trainingPlanName;
            }

            public void setTrainingPlanName(String trainingPlanName) {
                this.trainingPlanName = trainingPlanName;
            }

            public int getWeekTrainNum() {
                return weekTrainNum;
            }

            public void setWeekTrainNum(int weekTrainNum) {
                this.weekTrainNum = weekTrainNum;
            }

            /**
             * Returns an empty string instead of null, so a missing id cannot be told apart from
             * one set to an empty string.
             */
            public String getBasicId() {
                return basicId == null ? "" : basicId;
            }

            public void setBasicId(String basicId) {
                this.basicId = basicId;
            }

            public String getCoachId() {
                return coachId == null ? "" : coachId;
            }

            public void setCoachId(String coachId) {
                this.coachId = coachId;
            }

            public String getCoachNickName() {
                return coachNickName == null ? "" : coachNickName;
            }

            public void setCoachNickName(String coachNickName) {
                this.coachNickName = coachNickName;
            }

            public String getCoachHeadImg() {
                return coachHeadImg == null ? "" : coachHeadImg;
            }

            public void setCoachHeadImg(String coachHeadImg) {
                this.coachHeadImg = coachHeadImg;
            }

            public int getCycleNum() {
                return cycleNum;
            }

            public void setCycleNum(int cycleNum) {
                this.cycleNum = cycleNum;
            }

            public int getCurrentTimeIndex() {
                return currentTimeIndex;
            }

            public void setCurrentTimeIndex(int currentTimeIndex) {
                this.currentTimeIndex = currentTimeIndex;
            }

            public String getLessonName() {
                return lessonName == null ? "" : lessonName;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public String getActNames() {
                return actNames == null ? "" : actNames;
            }

            public void setActNames(String actNames) {
                this.actNames = actNames;
            }

            public int getPlanStatus() {
                return planStatus;
            }

            public void setPlanStatus(int planStatus) {
                this.planStatus = planStatus;
            }

            public int getOverdue() {
                return overdue;
            }

            public void setOverdue(int overdue) {
                this.overdue = overdue;
            }

            public long getCompletePlanNum() {
                return completePlanNum;
            }

            public void setCompletePlanNum(long completePlanNum) {
                this.completePlanNum = completePlanNum;
            }

            public long getUncompletePlanNum() {
                return uncompletePlanNum;
            }

            public void setUncompletePlanNum(long uncompletePlanNum) {
                this.uncompletePlanNum = uncompletePlanNum;
            }

            public String getCompleteness() {
                return completeness;
            }

            public void setCompleteness(String completeness) {
                this.completeness = completeness;
            }

            public long getFeedback() {
                return feedback;
            }

            public void setFeedback(long feedback) {
                this.feedback = feedback;
            }

            /**
             * When no list is set, this returns a new empty ArrayList that is not stored. Adding a
             * value to it leaves cycleTimeList null, so the next call again returns a fresh empty
             * list.
             */
            public List<Long> getCycleTimeList() {
                return cycleTimeList == null ? new ArrayList<>() : cycleTimeList;
            }

            public void setCycleTimeList(List<Long> cycleTimeList) {
                this.cycleTimeList = cycleTimeList;
            }
        }
    }
}
