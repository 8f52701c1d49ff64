package com.belnolix.devicelib.tracker.api.entity;

/**
 * One alarm as the app plans it: its number on the tracker (0..7), name, time and repeat days.
 * The time is "HH:mm" for a weekly alarm, or "yyyy-MM-dd HH:mm" for a single one, whose repeat
 * days are one value, 0 or 8; weekly repeat days are 1 (Monday) to 7 (Sunday). The open status
 * is 1 (on) or 2 (off).
 */
public class AlarmPlanEntity {
    private int numbers;
    private String planName;
    private String remindTime;
    private int[] repeatDay;
    private int openStatus;

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    public int[] getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(int[] repeatDay) {
        this.repeatDay = repeatDay;
    }

    public int getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(int openStatus) {
        this.openStatus = openStatus;
    }
}
