package com.belnolix.devicelib.base.protocol.entity;

/**
 * One five-minute sleep value of the stored history; marktime is the night's day.
 */
public class SleepData {
    private long sleeptime;
    private int sleepdata;
    private String marktime;

    public long getSleeptime() {
        return sleeptime;
    }

    public void setSleeptime(long sleeptime) {
        this.sleeptime = sleeptime;
    }

    public int getSleepdata() {
        return sleepdata;
    }

    public void setSleepdata(int sleepdata) {
        this.sleepdata = sleepdata;
    }

    public String getMarktime() {
        return marktime;
    }

    public void setMarktime(String marktime) {
        this.marktime = marktime;
    }

    @Override
    public String toString() {
        return "SleepData{" + "sleeptime=" + sleeptime + ", " + "sleepdata=" + sleepdata + ", " + "marktime=" + marktime + "}";
    }
}
