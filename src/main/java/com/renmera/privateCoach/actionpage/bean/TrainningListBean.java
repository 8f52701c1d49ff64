/*
 * Describes one training unit: its appointment and lesson identifiers, display values such as
 * stage text, colour and icon code, type and status numbers, and a list of actions held in the
 * nested ActionDtoListBean. Both classes are Serializable holders with no logic beyond their
 * getters. Every String getter in both classes returns an empty string in place of null, and
 * getActionDtoList returns an empty list in place of null, so readers need no null checks. Numeric
 * fields are primitives and read 0 when never set.
 */
package com.renmera.privateCoach.actionpage.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields keep nulls exactly as set, because the fallbacks apply only on read; default
 * serialization therefore writes the raw values, nulls included.
 */
public class TrainningListBean implements Serializable {

    /**
     * 预约id
     */
    private String appointmentId;

    /**
     * 计划状态
     */
    private int planStatus;

    /**
     * id
     */
    private String id;

    /**
     * 课程中文名
     */
    private String lessonName;

    /**
     * 课程编码
     */
    private String lessonNum;

    /**
     * 图标字体代码
     */
    private String iconfont;

    /**
     * 训练阶段代码
     */
    private String trainStageCode;
    /**
     * 训练阶段描述
     */
    private String trainStageMsg;

    /**
     * 训练阶段颜色
     */
    private String colorCode;

    /**
     * 训练种类
     */
    private long trainingType;

    /**
     * 课程单元状态
     */
    private long trainingUnitStatus;

    /**
     * 动作列表
     */
    private List<ActionDtoListBean> actionDtoList;


    /**
     * Like every String getter here, this maps null to an empty string, so an unset appointment id
     * and one set to an empty string look alike to callers.
     */
    public String getAppointmentId() {
        return appointmentId == null ? "" : appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getPlanStatus() {
        return planStatus;
    }

    public void setPlanStatus(int planStatus) {
        this.planStatus = planStatus;
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLessonName() {
        return lessonName == null ? "" : lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getLessonNum() {
        return lessonNum == null ? "" : lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getIconfont() {
        return iconfont == null ? "" : iconfont;
    }

    public void setIconfont(String iconfont) {
        this.iconfont = iconfont;
    }

    public String getTrainStageCode() {
        return trainStageCode == null ? "" : trainStageCode;
    }

    public void setTrainStageCode(String trainStageCode) {
        this.trainStageCode = trainStageCode;
    }

    public String getColorCode() {
        return colorCode == null ? "" : colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getTrainStageMsg() {
        return trainStageMsg == null ? "" : trainStageMsg;
    }

    public void setTrainStageMsg(String trainStageMsg) {
        this.trainStageMsg = trainStageMsg;
    }

    public long getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(long trainingType) {
        this.trainingType = trainingType;
    }

    /**
     * A long primitive, like trainingType, so both read 0 when no value was ever set.
     */
    public long getTrainingUnitStatus() {
        return trainingUnitStatus;
    }

    public void setTrainingUnitStatus(long trainingUnitStatus) {
        this.trainingUnitStatus = trainingUnitStatus;
    }

    public List<ActionDtoListBean> getActionDtoList() {
        // A null list yields a new empty ArrayList on each call, and that list is never stored.
        // Adding actions to it has no effect on this bean, so use setActionDtoList to attach
        // actions.
        return actionDtoList == null ? new ArrayList<ActionDtoListBean>() : actionDtoList;
    }

    public void setActionDtoList(List<ActionDtoListBean> actionDtoList) {
        this.actionDtoList = actionDtoList;
    }

    /**
     * One action within the unit; actType and sortValue are long primitives, so an action with
     * neither one set reads 0 for both.
     */
    public static class ActionDtoListBean implements Serializable {

        private String id;
        private long actType;
        private String actTypeDesc;
        /**
         * Nothing in these classes orders actions by sortValue; the list from getActionDtoList
         * keeps whatever order it was set in.
         */
        private long sortValue;
        private String actCode;
        private String actName;
        private String actionInfoDesc;
        private String actionPic;


        public String getId() {
            return id == null ? "" : id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getActType() {
            return actType;
        }

        public void setActType(long actType) {
            this.actType = actType;
        }

        public String getActTypeDesc() {
            return actTypeDesc == null ? "" : actTypeDesc;
        }

        public void setActTypeDesc(String actTypeDesc) {
            this.actTypeDesc = actTypeDesc;
        }

        public long getSortValue() {
            return sortValue;
        }

        public void setSortValue(long sortValue) {
            this.sortValue = sortValue;
        }

        public String getActCode() {
            return actCode == null ? "" : actCode;
        }

        public void setActCode(String actCode) {
            this.actCode = actCode;
        }

        public String getActName() {
            return actName == null ? "" : actName;
        }

        public void setActName(String actName) {
            this.actName = actName;
        }

        public String getActionInfoDesc() {
            return actionInfoDesc == null ? "" : actionInfoDesc;
        }

        public void setActionInfoDesc(String actionInfoDesc) {
            this.actionInfoDesc = actionInfoDesc;
        }

        public String getActionPic() {
            return actionPic == null ? "" : actionPic;
        }

        public void setActionPic(String actionPic) {
            this.actionPic = actionPic;
        }
    }
}
