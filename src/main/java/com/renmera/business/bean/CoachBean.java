/*
 * Serializable holder for a coach's name and head image; the getters turn a null field into an
 * empty string.
 */
package com.renmera.business.bean;

import java.io.Serializable;

public class CoachBean implements Serializable{
    String coachName;
    String coachheadImg;

    public String getCoachName() {
        return coachName == null ? "" : coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public String getCoachheadImg() {
        return coachheadImg == null ? "" : coachheadImg;
    }

    public void setCoachheadImg(String coachheadImg) {
        this.coachheadImg = coachheadImg;
    }

    /**
     * Stores the arguments as given, nulls included; only the getters replace null with "".
     */
    public CoachBean(String coachName, String coachheadImg) {
        this.coachName = coachName;
        this.coachheadImg = coachheadImg;
    }
}
