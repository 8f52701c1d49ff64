package com.renmera.privateCoach.bean;

import java.io.Serializable;

/** An exercise of a training unit; actType is a number sent as text. */
public class TrainingActionUnitBean implements Serializable {
    private String actCode;
    private String actName;
    private String actType;
    private String actionInfoDesc;
    private String videoHeadImg;

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getActionInfoDesc() {
        return actionInfoDesc;
    }

    public void setActionInfoDesc(String actionInfoDesc) {
        this.actionInfoDesc = actionInfoDesc;
    }

    public String getVideoHeadImg() {
        return videoHeadImg;
    }

    public void setVideoHeadImg(String videoHeadImg) {
        this.videoHeadImg = videoHeadImg;
    }
}
