/*
 * Formats a count of seconds as hours, minutes and seconds joined by full-width colons.
 */
package com.renmera.privateCoach.utils;

public class TimeFormatUtils {
    /**
     * Minutes and seconds are zero-padded to two digits, but hours are not. For example, 3725
     * gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, shown as "1：02：05". A null
     * argument throws on intValue.
     */
    public static String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;          //取整
            second = second % 60;          //取余
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (minute < 10) {
            if (second < 10) {
                return hour + "：0" + minute + "：0" + second;
            } else {
                return hour + "：0" + minute + "：" + second;
            }
        } else {
            if (second < 10) {
                return hour + "：" + minute + "：0" + second;
            } else {
                return hour + "：" + minute + "：" + second;
            }
        }
    }
}
