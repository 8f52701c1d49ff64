/*
 * Holds one training lesson's data as a serializable, mutable object: identifiers, stage fields, a
 * label list, display colour and icon codes, feedback and rating values, a list of action units,
 * and a list of ButtonBean entries that each pair a message and code with an exUrl. All accessors
 * store and return values as they are, with no validation, defaults or copying. Numeric status
 * values use Integer, so an absent value stays null instead of becoming 0.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 训练课Bean
 */
public class TrainingUnitBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization stable across edits to the class; changing
     * it makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4376884616570969402L;

    private String id;

    private String appointmentId;

    /**
     * Stored by reference, so getLableArray returns the same list object; null until set.
     */
    private List<String> lableArray;

    private String edgingsColor;

    private String stageIconCode;

    private String trainStageMsg;

    private String trainStageCode;

    private List<ButtonBean> buttonBeans;

    private String learnerFeedback;

    /**
     * Integer rather than int, so a missing value stays null; trainingUnitStatus and trainingLike
     * work the same way, and assigning any of these getters' null results to an int throws
     * NullPointerException.
     */
    private Integer trainingType;

    private Integer trainingUnitStatus;

    private Integer trainingLike;

    private String trainingComment;

    /**
     * Kept as a string, so no numeric parsing or range check happens here.
     */
    private String lessonNum;

    private String lessonName;

    private String trainStage;

    /**
     * The list is neither copied nor checked for null entries.
     */
    private List<TrainingActionUnitBean> actionBeans;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public List<String> getLableArray() {
        return lableArray;
    }

    public void setLableArray(List<String> lableArray) {
        this.lableArray = lableArray;
    }

    public String getEdgingsColor() {
        return edgingsColor;
    }

    public void setEdgingsColor(String edgingsColor) {
        this.edgingsColor = edgingsColor;
    }

    public String getStageIconCode() {
        return stageIconCode;
    }

    public void setStageIconCode(String stageIconCode) {
        this.stageIconCode = stageIconCode;
    }

    public String getTrainStageMsg() {
        return trainStageMsg;
    }

    public void setTrainStageMsg(String trainStageMsg) {
        this.trainStageMsg = trainStageMsg;
    }

    public String getTrainStageCode() {
        return trainStageCode;
    }

    public void setTrainStageCode(String trainStageCode) {
        this.trainStageCode = trainStageCode;
    }

    public List<ButtonBean> getButtonBeans() {
        return buttonBeans;
    }

    public void setButtonBeans(List<ButtonBean> buttonBeans) {
        this.buttonBeans = buttonBeans;
    }

    public String getLearnerFeedback() {
        return learnerFeedback;
    }

    public void setLearnerFeedback(String learnerFeedback) {
        this.learnerFeedback = learnerFeedback;
    }

    public Integer getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(Integer trainingType) {
        this.trainingType = trainingType;
    }

    public Integer getTrainingUnitStatus() {
        return trainingUnitStatus;
    }

    public void setTrainingUnitStatus(Integer trainingUnitStatus) {
        this.trainingUnitStatus = trainingUnitStatus;
    }

    public Integer getTrainingLike() {
        return trainingLike;
    }

    public void setTrainingLike(Integer trainingLike) {
        this.trainingLike = trainingLike;
    }

    public String getTrainingComment() {
        return trainingComment;
    }

    public void setTrainingComment(String trainingComment) {
        this.trainingComment = trainingComment;
    }

    public String getLessonNum() {
        return lessonNum;
    }

    public void setLessonNum(String lessonNum) {
        this.lessonNum = lessonNum;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getTrainStage() {
        return trainStage;
    }

    public void setTrainStage(String trainStage) {
        this.trainStage = trainStage;
    }

    public List<TrainingActionUnitBean> getActionBeans() {
        return actionBeans;
    }

    public void setActionBeans(List<TrainingActionUnitBean> actionBeans) {
        this.actionBeans = actionBeans;
    }

    /**
     * Static nested class, so it can be created without a TrainingUnitBean instance; its three
     * strings are independent and null until set.
     */
    public static class ButtonBean {

        private String exUrl;
        private String msg;
        private String code;

        public String getExUrl() {
            return exUrl;
        }

        public void setExUrl(String exUrl) {
            this.exUrl = exUrl;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
