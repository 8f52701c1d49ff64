/*
 * Models the plan page response: a PlanData payload plus an untyped page. PlanData holds an
 * untyped mockList and a list of PlanItem entries. Every field is reached through plain getters
 * and setters, with no null fallbacks or validation. Most PlanItem fields are typed Object, so
 * their runtime class comes from the deserializer and must be checked before casting. Only
 * cycleNum and currentTimeIndex are typed ints.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.net.model.CommonResponse;

import java.util.List;

public class SportPagePlanResultBean extends CommonResponse {

    private PlanData data;
    private Object page;

    public PlanData getData() {
        return data;
    }

    public void setData(PlanData data) {
        this.data = data;
    }

    public Object getPage() {
        return page;
    }

    public void setPage(Object page) {
        this.page = page;
    }

    public static class PlanData {

        private Object mockList;
        /**
         * Can be null. getPlanList returns the stored list itself, not a copy.
         */
        private List<PlanItem> planList;

        public Object getMockList() {
            return mockList;
        }

        public void setMockList(Object mockList) {
            this.mockList = mockList;
        }

        public List<PlanItem> getPlanList() {
            return planList;
        }

        public void setPlanList(List<PlanItem> planList) {
            this.planList = planList;
        }

        public static class PlanItem {

            private Object coachId;
            private Object coachNickName;
            private Object coachHeadImg;
            private Object title;
            /**
             * Both ints read 0 when unset. Nothing here ties currentTimeIndex to cycleNum, so a
             * caller that uses one as a bound on the other must check the range itself.
             */
            private int cycleNum;
            private int currentTimeIndex;
            private Object lessonName;
            private Object actNames;

            public Object getCoachId() {
                return coachId;
            }

            public void setCoachId(Object coachId) {
                this.coachId = coachId;
            }

            public Object getCoachNickName() {
                return coachNickName;
            }

            public void setCoachNickName(Object coachNickName) {
                this.coachNickName = coachNickName;
            }

            public Object getCoachHeadImg() {
                return coachHeadImg;
            }

            public void setCoachHeadImg(Object coachHeadImg) {
                this.coachHeadImg = coachHeadImg;
            }

            public Object getTitle() {
                return title;
            }

            public void setTitle(Object title) {
                this.title = title;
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

            public Object getLessonName() {
                return lessonName;
            }

            public void setLessonName(Object lessonName) {
                this.lessonName = lessonName;
            }

            public Object getActNames() {
                return actNames;
            }

            public void setActNames(Object actNames) {
                this.actNames = actNames;
            }
        }
    }
}
