/*
 * Serializable description of one training lesson: identifiers, display text, stage and colour
 * codes, numeric type and status, labels and a list of actions. Every String getter and both list
 * getters replace null with an empty value, while the numeric fields read 0 when never set.
 */
package com.renmera.exerciseplan.bean;

import com.renmera.privateCoach.actionpage.bean.TrainningListBean.ActionDtoListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializing an instance also writes actionDtoList and lables, so those list objects and their
 * elements must be Serializable, or writeObject throws NotSerializableException.
 */
public class TrainningListBean implements Serializable {

    private String id;
    private String serialNumber;
    private String lessonName;
    private String lessonNum;
    private String iconfont;
    private String trainStageCode;
    private String colorCode;
    private String trainStageMsg;
    /**
     * Stored as a long; this class assigns no meaning or range to these values.
     */
    private long trainingType;
    private long trainingUnitStatus;
    private List<ActionDtoListBean> actionDtoList;
    private String appointmentId;
    private List<String> lables;

    public List<String> getLables() {
        // A null list yields a new empty ArrayList on each call that is not stored, so items added
        // to the returned list are lost; use setLables to attach a list.
        return lables == null ? new ArrayList<>() : lables;
    }

    public void setLables(List<String> lables) {
        this.lables = lables;
    }

    public String getAppointmentId() {
        return appointmentId == null ? "" : appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    /**
     * Declared mid-class but initialised like the other fields: 0 until setPlanStatus is called.
     */
    private int planStatus;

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

    public String getSerialNumber() {
        return serialNumber == null ? "" : serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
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

    public long getTrainingUnitStatus() {
        return trainingUnitStatus;
    }

    public void setTrainingUnitStatus(long trainingUnitStatus) {
        this.trainingUnitStatus = trainingUnitStatus;
    }

    public List<ActionDtoListBean> getActionDtoList() {
        // Same rule as getLables: when actionDtoList is null, changes made to the returned list do
        // not reach this bean.
        return actionDtoList == null ? new ArrayList<>() : actionDtoList;
    }

    public void setActionDtoList(List<ActionDtoListBean> actionDtoList) {
        this.actionDtoList = actionDtoList;
    }

}
