/*
 * Returns parts of the current date as display strings, each method reading the clock on its own
 * through a fresh Calendar in the default time zone, so calls that straddle midnight can describe
 * different days. Month and day are zero-padded to two digits and the weekday is given as its
 * Chinese name.
 */
package com.renmera.exerciseplan.util;

import java.util.Calendar;

/**
 * 获取日期信息
 */

public class CalendarUtil {

    public static String getYearStr() {
        Calendar cal = Calendar.getInstance();
        String year = String.valueOf(cal.get(Calendar.YEAR));
        return year;
    }

    public static String getMonthStr() {
        Calendar cal = Calendar.getInstance();
        String resultStr = "";

        // Calendar.MONTH counts from 0, so January becomes 1 here.
        int month = cal.get(Calendar.MONTH) +1;

        if (month >= 10) {
            resultStr = String.valueOf(month);
        } else {
            // Single digits get a leading zero, e.g. 7 becomes "07".
            resultStr = String.format("0%d", month);
        }
        return resultStr;
    }

    public static String getDayStr() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String resultStr = "";
        if (day >= 10) {
            resultStr = String.valueOf(day);
        } else {
            resultStr = String.format("0%d", day);
        }

        return resultStr;
    }

    public static String getWeekStr() {
        String resultStr = "";

        Calendar cal = Calendar.getInstance();

        int week = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value leaves the empty
        // string.
        switch (week) {
            case 1:
                resultStr = "星期日";
                break;
            case 2:
                resultStr = "星期一";
                break;
            case 3:
                resultStr = "星期二";
                break;
            case 4:
                resultStr = "星期三";
                break;
            case 5:
                resultStr = "星期四";
                break;
            case 6:
                resultStr = "星期五";
                break;
            case 7:
                resultStr = "星期六";
                break;
        }

        return resultStr;

    }

}
