/*
 * Holds one set of running figures as mutable fields that are reached only through getters and
 * setters, and implements Serializable so an instance can travel whole through Java serialization.
 * Every figure except minutes is a String, so nothing here parses, converts or checks values, and
 * a getter hands back exactly what was set.
 */
package com.renmera.exerciseplan.feature.sporttab.bean;

import java.io.Serializable;

public class RunningInfo implements Serializable {


    private String minute;
    private String distance;
    private String speed;
    private String cal;
    private String rank;
    private String running_time;
    private String running_year;
    private String well_know;
    /**
     * minutes is a long kept apart from the String minute, and setting one never updates the
     * other, so code that changes a duration must set both if both are read.
     */
    private long minutes;

    /**
     * Only this getter maps a null over_time to "", so callers can use its result without a null
     * check, while every other String getter here returns null when unset.
     */
    public String getOver_time() {
        return over_time == null ? "" : over_time;
    }

    public void setOver_time(String over_time) {
        this.over_time = over_time;
    }

    private String signature;

    private String over_time;

    public long getMinutes() {
        return minutes;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }


    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRunning_time() {
        return running_time;
    }

    public void setRunning_time(String running_time) {
        this.running_time = running_time;
    }

    public String getRunning_year() {
        return running_year;
    }

    public void setRunning_year(String running_year) {
        this.running_year = running_year;
    }

    public String getWell_know() {
        return well_know;
    }

    public void setWell_know(String well_know) {
        this.well_know = well_know;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }


}
