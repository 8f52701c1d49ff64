package com.belnolix.devicelib.base.protocol.entity;

/**
 * Steps and calories of one minute of the stored history.
 */
public class StepData {
    private String steptime;
    private int stepdata;
    private int caloriedata;
    private String marktime;
    private long utctime;

    public String getSteptime() {
        return steptime;
    }

    public void setSteptime(String steptime) {
        this.steptime = steptime;
    }

    public int getStepdata() {
        return stepdata;
    }

    public void setStepdata(int stepdata) {
        this.stepdata = stepdata;
    }

    public int getCaloriedata() {
        return caloriedata;
    }

    public void setCaloriedata(int caloriedata) {
        this.caloriedata = caloriedata;
    }

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    public long getUtctime() {
        return utctime;
    }

    public void setUtctime(long utctime) {
        this.utctime = utctime;
    }

    @Override
    public String toString() {
        return "StepData{" + "steptime=" + steptime + ", " + "stepdata=" + stepdata + ", " + "caloriedata=" + caloriedata + ", " + "marktime=" + marktime + ", " + "utctime=" + utctime + "}";
    }
}
