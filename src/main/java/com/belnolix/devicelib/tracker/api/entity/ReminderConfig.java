/*
 * Describes a reminder schedule as a morning window and an afternoon window, each split into hour
 * and minute fields, plus an interval. TYPE_WATER and TYPE_MOVE name the two reminder kinds, and
 * STATE_OPEN or STATE_CLOSE name the on and off states of its switch.
 */
package com.belnolix.devicelib.tracker.api.entity;

public class ReminderConfig {

    /**
     * 提醒开关 开
     */
    public static final int STATE_OPEN  = 1;
    /**
     * 提醒开关 关
     */
    public static final int STATE_CLOSE = 2;


    /**
     * 类型 1 喝水提醒
     */
    public static final int TYPE_WATER  = 1;
    /**
     * 类型 2 久坐提醒
     */
    public static final int TYPE_MOVE   = 2;


    /**
     * All window fields start at 0, so an unset window reads as 0:00 to 0:00 until its setters are
     * called.
     */
    private int amStartHH;
    private int amStartMM;
    private int amEndHH;
    private int amEndMM;
    private int pmStartHH;
    private int pmStartMM;
    private int pmEndHH;
    private int pmEndMM;
    /**
     * Also defaults to 0 and, like the window fields, is stored without any range check.
     */
    private int intervalTime;

    public int getAmStartHH() {
        return amStartHH;
    }

    /**
     * Setters take hour and minute values as given; no check keeps hours in 0 to 23 or minutes in
     * 0 to 59, and no check makes a start come before its end.
     */
    public void setAmStartHH(int amStartHH) {
        this.amStartHH = amStartHH;
    }

    public int getAmStartMM() {
        return amStartMM;
    }

    public void setAmStartMM(int amStartMM) {
        this.amStartMM = amStartMM;
    }

    public int getAmEndHH() {
        return amEndHH;
    }

    public void setAmEndHH(int amEndHH) {
        this.amEndHH = amEndHH;
    }

    public int getAmEndMM() {
        return amEndMM;
    }

    public void setAmEndMM(int amEndMM) {
        this.amEndMM = amEndMM;
    }

    public int getPmStartHH() {
        return pmStartHH;
    }

    public void setPmStartHH(int pmStartHH) {
        this.pmStartHH = pmStartHH;
    }

    public int getPmStartMM() {
        return pmStartMM;
    }

    public void setPmStartMM(int pmStartMM) {
        this.pmStartMM = pmStartMM;
    }

    public int getPmEndHH() {
        return pmEndHH;
    }

    public void setPmEndHH(int pmEndHH) {
        this.pmEndHH = pmEndHH;
    }

    public int getPmEndMM() {
        return pmEndMM;
    }

    public void setPmEndMM(int pmEndMM) {
        this.pmEndMM = pmEndMM;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }
}
