/*
 * Carries a training-plan response: the outer class adds a PlanData payload and an untyped page
 * value to what it inherits from CommonResponse. PlanData holds coach, cycle, progress and text
 * fields for one plan, plus two lists of TrainningListBean entries. Most of its String and List
 * getters turn a null field into "" or a new empty ArrayList, so callers can skip null checks,
 * while its primitive fields read 0 or false until set. Two nested unit classes describe a
 * training unit: one with loosely typed Object fields, one with typed fields and an action list.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.privateCoach.actionpage.bean.TrainningListBean.ActionDtoListBean;
import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.List;

public class ExercisePlanResultBean extends CommonResponse {
    /**
     * Null until setData is called; getData returns the field as stored and does not substitute an
     * empty PlanData, so callers must check for null.
     */
    private PlanData data;
    /**
     * Typed as Object, so its shape is not fixed here; callers must inspect or cast it before use.
     */
    private Object    page;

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

    /**
     * Plan payload. Its getters fall into two groups: null-guarded ones that return "" or a fresh
     * empty list, and a few (completeness, trainingPlanIntroduction, adviceForLearner) that pass
     * null straight through.
     */
    public static class PlanData {
        /**
         * Read through isHasCoach; false until set.
         */
        private boolean                hasCoach;
        /**
         * This and the other counters and status codes in the class are primitives, so an unset
         * value reads as 0 rather than null and cannot be told apart from a real zero.
         */
        private long                   overdue;
        private String                 theoryEndTime;
        private String                 lessonName;
        private String                 actNames;
        private String                 basicId;
        /**
         * Elements are boxed Long values; unboxing a null element into a long throws
         * NullPointerException.
         */
        private List<Long>             cycleTimeList;
        private String                 trainingPlanName;
        private String                 background;
        private String                 coachId;
        private String                 coachNickName;
        private String                 coachHeadImg;
        private String                 title;
        private long                   planStatus;
        private long                   uncompletePlanNum;
        private String                 completeness;
        private long                   feedback;
        /**
         * planList and homeworkList share the element type TrainningListBean, so the same item
         * handling can serve both.
         */
        private List<TrainningListBean> planList;
        private List<TrainningListBean> homeworkList;
        private int                    cycleNum;
        private int                    weekTrainNum;
        /**
         * Plain int with no bounds check against cycleTimeList or planList; code that uses it as a
         * list index must check the list size itself.
         */
        private int                    currentTimeIndex;
        private String                 trainingPlanIntroduction;
        private String                 adviceForLearner;
        private int                    completePlanNum;
        private int                    completeHomeworkNum;

        public boolean isHasCoach() {
            return hasCoach;
        }

        public void setHasCoach(boolean hasCoach) {
            this.hasCoach = hasCoach;
        }

        public long getOverdue() {
            return overdue;
        }

        public void setOverdue(long overdue) {
            this.overdue = overdue;
        }

        public String getLessonName() {
            // Returning "" instead of null lets callers display or compare the value directly, but
            // a missing name and an empty one look the same.
            if (lessonName == null) {
                return "";
            }
            return lessonName;
        }

        public void setLessonName(String lessonName) {
            this.lessonName = lessonName;
        }

        public String getActNames() {
            if (actNames == null) {
                return "";
            }
            return actNames;
        }

        public void setActNames(String actNames) {
            this.actNames = actNames;
        }

        public String getBasicId() {
            if (basicId == null) {
                return "";
            }
            return basicId;
        }

        public void setBasicId(String basicId) {
            this.basicId = basicId;
        }

        public List<Long> getCycleTimeList() {
            // The fallback list is created on each call and never stored, so items added to it are
            // lost and the field stays null; call setCycleTimeList to attach a real list.
            if (cycleTimeList == null) {
                return new ArrayList<>();
            }
            return cycleTimeList;
        }

        public void setCycleTimeList(List<Long> cycleTimeList) {
            this.cycleTimeList = cycleTimeList;
        }

        public String getTrainingPlanName() {
            if (trainingPlanName == null) {
                return "";
            }
            return trainingPlanName;
        }

        public void setTrainingPlanName(String trainingPlanName) {
            this.trainingPlanName = trainingPlanName;
        }

        public String getTheoryEndTime() {
            // Kept as a String, so any date or time parsing is left to the caller.
            if (theoryEndTime == null) {
                return "";
            }
            return theoryEndTime;
        }

        public void setTheoryEndTime(String theoryEndTime) {
            this.theoryEndTime = theoryEndTime;
        }

        public String getBackground() {
            if (background == null) {
                return "";
            }
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getCoachId() {
            if (coachId == null) {
                return "";
            }
            return coachId;
        }

        public void setCoachId(String coachId) {
            this.coachId = coachId;
        }

        public String getCoachNickName() {
            if (coachNickName == null) {
                return "";
            }
            return coachNickName;
        }

        public void setCoachNickName(String coachNickName) {
            this.coachNickName = coachNickName;
        }

        public String getCoachHeadImg() {
            if (coachHeadImg == null) {
                return "";
            }
            return coachHeadImg;
        }

        public void setCoachHeadImg(String coachHeadImg) {
            this.coachHeadImg = coachHeadImg;
        }

        public String getTitle() {
            if (title == null) {
                return "";
            }
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(long planStatus) {
            this.planStatus = planStatus;
        }

        public long getUncompletePlanNum() {
            return uncompletePlanNum;
        }

        public void setUncompletePlanNum(long uncompletePlanNum) {
            this.uncompletePlanNum = uncompletePlanNum;
        }

        public String getCompleteness() {
            // Unlike the neighbouring String getters, this returns the raw field, which may be
            // null.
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

        public List<TrainningListBean> getPlanList() {
            // Same fallback as getCycleTimeList: while the field is null, every call returns a
            // different empty list object.
            if (planList == null) {
                return new ArrayList<>();
            }
            return planList;
        }

        public void setPlanList(List<TrainningListBean> planList) {
            this.planList = planList;
        }

        public List<TrainningListBean> getHomeworkList() {
            // Fresh empty list per call while the field is null; changes to it do not reach the
            // bean.
            if (homeworkList == null) {
                return new ArrayList<>();
            }
            return homeworkList;
        }

        public void setHomeworkList(List<TrainningListBean> homeworkList) {
            this.homeworkList = homeworkList;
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

        public int getCurrentTimeIndex() {
            return currentTimeIndex;
        }

        public void setCurrentTimeIndex(int currentTimeIndex) {
            this.currentTimeIndex = currentTimeIndex;
        }

        public String getTrainingPlanIntroduction() {
            // Not null-guarded, so callers must handle a null introduction.
            return trainingPlanIntroduction;
        }

        public void setTrainingPlanIntroduction(String trainingPlanIntroduction) {
            this.trainingPlanIntroduction = trainingPlanIntroduction;
        }

        public String getAdviceForLearner() {
            // Not null-guarded, so callers must handle a null advice text.
            return adviceForLearner;
        }

        public void setAdviceForLearner(String adviceForLearner) {
            this.adviceForLearner = adviceForLearner;
        }

        public int getCompletePlanNum() {
            return completePlanNum;
        }

        public void setCompletePlanNum(int completePlanNum) {
            this.completePlanNum = completePlanNum;
        }

        public int getCompleteHomeworkNum() {
            return completeHomeworkNum;
        }

        public void setCompleteHomeworkNum(int completeHomeworkNum) {
            this.completeHomeworkNum = completeHomeworkNum;
        }

        /**
         * Training unit whose id, icon, colour and action list are typed as Object, so their
         * runtime type depends on what was assigned; every getter returns its field as stored,
         * null included.
         */
        public static class TrainingUnit {

            private Object id;
            private String lessonName;
            private String lessonNum;
            private Object iconfont;
            private String trainStageCode;
            private Object colorCode;
            private String trainStageMsg;
            private int    trainingType;
            private int    trainingUnitStatus;
            private Object actionDtoList;

            public Object getId() {
                return id;
            }

            public void setId(Object id) {
                this.id = id;
            }

            public String getLessonName() {
                return lessonName;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public String getLessonNum() {
                return lessonNum;
            }

            public void setLessonNum(String lessonNum) {
                this.lessonNum = lessonNum;
            }

            public Object getIconfont() {
                return iconfont;
            }

            public void setIconfont(Object iconfont) {
                this.iconfont = iconfont;
            }

            public String getTrainStageCode() {
                return trainStageCode;
            }

            public void setTrainStageCode(String trainStageCode) {
                this.trainStageCode = trainStageCode;
            }

            public Object getColorCode() {
                return colorCode;
            }

            public void setColorCode(Object colorCode) {
                this.colorCode = colorCode;
            }

            public String getTrainStageMsg() {
                return trainStageMsg;
            }

            public void setTrainStageMsg(String trainStageMsg) {
                this.trainStageMsg = trainStageMsg;
            }

            public int getTrainingType() {
                return trainingType;
            }

            public void setTrainingType(int trainingType) {
                this.trainingType = trainingType;
            }

            public int getTrainingUnitStatus() {
                return trainingUnitStatus;
            }

            public void setTrainingUnitStatus(int trainingUnitStatus) {
                this.trainingUnitStatus = trainingUnitStatus;
            }

            public Object getActionDtoList() {
                return actionDtoList;
            }

            public void setActionDtoList(Object actionDtoList) {
                this.actionDtoList = actionDtoList;
            }
        }

        /**
         * Typed counterpart of TrainingUnit: the same unit fields with an int id, String icon and
         * colour, a list of ActionDtoListBean actions, and an appointment id.
         */
        public static class TrainingUnitWithActions {

            private int                     id;
            private String                  lessonName;
            private String                  lessonNum;
            private String                  iconfont;
            private String                  trainStageCode;
            private String                  colorCode;
            private String                  trainStageMsg;
            private int                     trainingType;
            private int                     trainingUnitStatus;
            private List<ActionDtoListBean> actionDtoList;
            private String                  appointmentId;

            public String getAppointmentId() {
                // The only null-guarded getter in this class; a missing appointment id reads as
                // "".
                if (appointmentId == null) {
                    return "";
                }
                return appointmentId;
            }

            public void setAppointmentId(String appointmentId) {
                this.appointmentId = appointmentId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getLessonName() {
                return lessonName;
            }

            public void setLessonName(String lessonName) {
                this.lessonName = lessonName;
            }

            public String getLessonNum() {
                return lessonNum;
            }

            public void setLessonNum(String lessonNum) {
                this.lessonNum = lessonNum;
            }

            public String getIconfont() {
                return iconfont;
            }

            public void setIconfont(String iconfont) {
                this.iconfont = iconfont;
            }

            public String getTrainStageCode() {
                return trainStageCode;
            }

            public void setTrainStageCode(String trainStageCode) {
                this.trainStageCode = trainStageCode;
            }

            public String getColorCode() {
                return colorCode;
            }

            public void setColorCode(String colorCode) {
                this.colorCode = colorCode;
            }

            public String getTrainStageMsg() {
                return trainStageMsg;
            }

            public void setTrainStageMsg(String trainStageMsg) {
                this.trainStageMsg = trainStageMsg;
            }

            public int getTrainingType() {
                return trainingType;
            }

            public void setTrainingType(int trainingType) {
                this.trainingType = trainingType;
            }

            public int getTrainingUnitStatus() {
                return trainingUnitStatus;
            }

            public void setTrainingUnitStatus(int trainingUnitStatus) {
                this.trainingUnitStatus = trainingUnitStatus;
            }

            public List<ActionDtoListBean> getActionDtoList() {
                // Returns the stored list as is, possibly null, unlike the fallback list getters
                // in PlanData.
                return actionDtoList;
            }

            public void setActionDtoList(List<ActionDtoListBean> actionDtoList) {
                this.actionDtoList = actionDtoList;
            }
        }

    }
}
