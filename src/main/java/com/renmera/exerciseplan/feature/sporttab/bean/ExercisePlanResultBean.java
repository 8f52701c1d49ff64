/*
 * Holds an exercise plan response. Its DataBean carries a list of plan summaries and a list of
 * mock entries, each made of a picture and a tag link. PlanListBean holds the plan name, weekly
 * count, complete and incomplete counts, status, feedback, coach details, cycle count, and a list
 * of cycle times with a current index. Most String getters, and the mock and cycle-time list
 * getters, return an empty value in place of null. getPlanList and getCompleteness are the
 * exceptions and return the stored value, null included.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import com.renmera.net.model.CommonResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExercisePlanResultBean extends CommonResponse {


    private DataBean data;
    /**
     * Typed as Object, so its shape is whatever deserialization builds. Nothing in this file reads
     * into it.
     */
    private Object page;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class DataBean implements Serializable {
        private ArrayList<MockListBean> mockList;
        private ArrayList<PlanListBean> planList;

        public ArrayList<MockListBean> getMockList() {
            // Returns a new empty list when mockList is null but does not store it, so items added
            // to that returned list are lost. Call setMockList to keep them.
            return mockList == null ? new ArrayList<>() : mockList;
        }

        public void setMockList(ArrayList<MockListBean> mockList) {
            this.mockList = mockList;
        }

        public ArrayList<PlanListBean> getPlanList() {
            // Unlike getMockList, this returns null when no plan list was set.
            return planList;
        }

        public void setPlanList(ArrayList<PlanListBean> planList) {
            this.planList = planList;
        }

        public static class PlanListBean implements Serializable {


            private String trainingPlanName;
            private int weekTrainNum;
            /**
             * The complete and incomplete plan counts are longs, while weekTrainNum and cycleNum
             * are ints.
             */
            private long completePlanNum;
            private long uncompletePlanNum;

            /**
             * Kept as a String and returned by getCompleteness with no null check.
             */
            private String completeness;
            private int planStatus;
            private long feedback;

            private String basicId;

            private String actNames;
            private String lessonName;
            private String coachNickName;
            private int cycleNum;
            private String coachHeadImg;
            private String coachId;
            private int overdue;
            /**
             * Read through getCycleTimeList, which returns a fresh, unstored empty list when this
             * field is null. currentTimeIndex is stored separately and is not checked against this
             * list's size.
             */
            private List<Long> cycleTimeList;
            private int currentTimeIndex;

            public String getTrainingPlanName() {
                return trainingPlanName == null ? "" : trainingPlanName;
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

            public List<Long> getCycleTimeList() {
                return cycleTimeList == null ? new ArrayList<>() : cycleTimeList;
            }

            public void setCycleTimeList(List<Long> cycleTimeList) {
                this.cycleTimeList = cycleTimeList;
            }
        }

        /**
         * The fields have no access modifier, so only code in this package and reflection-based
         * deserializers reach them directly. Both getters return "" for null.
         */
        public static class MockListBean implements Serializable {
            String pic;
            String tagLink;

            public String getTagLink() {
                return tagLink == null ? "" : tagLink;
            }

            public void setTagLink(String tagLink) {
                this.tagLink = tagLink;
            }

            public String getPic() {
                return pic == null ? "" : pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

    }
}
