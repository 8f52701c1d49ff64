package com.renmera.exerciseplan.feature.sporttab.adapter;

/**
 * A tab of the sport tab's calendar: its title, the date shown under it and the day's value
 * (yyyyMMdd) that its page loads.
 */
public class TabItem {

    private String title;
    private String date;
    private String val;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
