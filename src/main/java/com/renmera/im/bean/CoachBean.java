/*
 * Serializable holder for a coach's name and head image address, whose getters return an empty
 * string instead of null.
 */
package com.renmera.im.bean;

import java.io.Serializable;

public class CoachBean implements Serializable {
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
     * There is no no-argument constructor, so both values are supplied at creation; null is
     * accepted and later read back as an empty string.
     */
    public CoachBean(String coachName, String coachheadImg) {
        this.coachName = coachName;
        this.coachheadImg = coachheadImg;
    }
}
