package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

/** A student's appraisal of a lesson. */
public class EvaluateSingleBean implements Serializable {
    private long userId;
    private String userNick;
    private String userCapImg;
    /** 1: shown without the user's name */
    private int isAnonymous;
    /** seconds */
    private long appraiseTime;
    private String content;
    private String appointmentClassName;
    private int serviceAttitude;
    private List<String> appraiseImgs;
    private String userAppraise;
    private String storeName;
    private String storeAreaName;
    private String coachName;
    private String coachReply;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserCapImg() {
        return userCapImg;
    }

    public void setUserCapImg(String userCapImg) {
        this.userCapImg = userCapImg;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public long getAppraiseTime() {
        return appraiseTime;
    }

    public void setAppraiseTime(long appraiseTime) {
        this.appraiseTime = appraiseTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAppointmentClassName() {
        return appointmentClassName;
    }

    public void setAppointmentClassName(String appointmentClassName) {
        this.appointmentClassName = appointmentClassName;
    }

    public int getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(int serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }

    public List<String> getAppraiseImgs() {
        return appraiseImgs;
    }

    public void setAppraiseImgs(List<String> appraiseImgs) {
        this.appraiseImgs = appraiseImgs;
    }

    public String getUserAppraise() {
        return userAppraise;
    }

    public void setUserAppraise(String userAppraise) {
        this.userAppraise = userAppraise;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreAreaName() {
        return storeAreaName;
    }

    public void setStoreAreaName(String storeAreaName) {
        this.storeAreaName = storeAreaName;
    }

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachReply() {
        return coachReply;
    }

    public void setCoachReply(String coachReply) {
        this.coachReply = coachReply;
    }
}
