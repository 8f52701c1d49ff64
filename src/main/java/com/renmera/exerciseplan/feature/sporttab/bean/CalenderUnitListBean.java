package com.renmera.exerciseplan.feature.sporttab.bean;

import java.io.Serializable;

/**
 * A day of the sport calendar: whether the card shows, the plan and its lesson (no plan: the plan to join with
 * its number of users; a plan without a unit: a rest day), the lesson's state, target and labels, and the day's
 * tip (its date, title, introduction and link).
 */
public class CalenderUnitListBean implements Serializable {
    private boolean show;
    private String planId;
    private boolean get;
    private String userNum;
    private String unidId;
    private String iconfont;
    private String lessonName;
    private int status;
    private String target;
    private String lables;
    private String calendarId;
    private String tipsId;
    private String tipsLink;
    private String day;
    private String month;
    private String title;
    private String introduction;

    public boolean isShow() {
        return show;
    }

    public String getPlanId() {
        return planId;
    }

    public boolean isGet() {
        return get;
    }

    public String getUserNum() {
        return userNum;
    }

    public String getUnidId() {
        return unidId;
    }

    public String getIconfont() {
        return iconfont;
    }

    public String getLessonName() {
        return lessonName;
    }

    public int getStatus() {
        return status;
    }

    public String getTarget() {
        return target;
    }

    public String getLables() {
        return lables;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public String getTipsId() {
        return tipsId;
    }

    public String getTipsLink() {
        return tipsLink;
    }

    public String getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduction() {
        return introduction;
    }
}
