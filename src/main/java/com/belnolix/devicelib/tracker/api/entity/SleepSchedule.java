/*
 * Keeps a sleep schedule as three text times: when sleep starts, the usual wake time and a second
 * wake time.
 */
package com.belnolix.devicelib.tracker.api.entity;

public class SleepSchedule {
    /**
     * Defaults are 22:00, 08:00 and 08:30 in hours:minutes text; setters store any string without
     * parsing it.
     */
    private String startTime = "22:00";
    private String normalGetUpTime = "08:00";
    private String weekGetUpTime = "08:30";

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getNormalGetUpTime() {
        return normalGetUpTime;
    }

    public void setNormalGetUpTime(String normalGetUpTime) {
        this.normalGetUpTime = normalGetUpTime;
    }

    public String getWeekGetUpTime() {
        return weekGetUpTime;
    }

    public void setWeekGetUpTime(String weekGetUpTime) {
        this.weekGetUpTime = weekGetUpTime;
    }
}
