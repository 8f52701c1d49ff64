/*
 * Serializable holder for an appraisal of a booked class: the booking and coach ids, two int
 * attitude scores, text content, image strings, and int flags for anonymity and for modifying an
 * appraisal. All of these sit in private fields behind plain getters and setters that do no
 * checks.
 */
package com.renmera.privateCoach.bean;

import java.io.Serializable;
import java.util.List;

public class CommentsBeanNew implements Serializable {

    /**
     * Stored as an int rather than a boolean, so the caller decides the accepted values; no setter
     * here limits the range.
     */
    private int isAnonymous;

    /**
     * Both ids are longs and read as 0 when never set.
     */
    private long appointmentClassInfoId;
    private long coachId;
    private int serviceAttitude;
    private String content;
    private List<String> appraiseImgs;



    //是否修改评价
    private int isModifyAppraise;
    private int storeAttitude;

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public long getAppointmentClassInfoId() {
        return appointmentClassInfoId;
    }

    public void setAppointmentClassInfoId(long appointmentClassInfoId) {
        this.appointmentClassInfoId = appointmentClassInfoId;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public int getServiceAttitude() {
        return serviceAttitude;
    }

    public void setServiceAttitude(int serviceAttitude) {
        this.serviceAttitude = serviceAttitude;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }



    /**
     * Returns the stored list itself, not a copy, and gives null if setAppraiseImgs was never
     * called.
     */
    public List<String> getAppraiseImgs() {
        return appraiseImgs;
    }

    public void setAppraiseImgs(List<String> appraiseImgs) {
        this.appraiseImgs = appraiseImgs;
    }





    public int getIsModifyAppraise() {
        return isModifyAppraise;
    }

    public void setIsModifyAppraise(int isModifyAppraise) {
        this.isModifyAppraise = isModifyAppraise;
    }

    public int getStoreAttitude() {
        return storeAttitude;
    }

    public void setStoreAttitude(int storeAttitude) {
        this.storeAttitude = storeAttitude;
    }
}
