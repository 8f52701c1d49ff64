package com.renmera.exerciseplan.feature.sporttab.util;

/**
 * The run result's duration as text.
 */
public class TimeDescUtils {

    /** A duration in minutes: "45分钟" below an hour, "1小时5分钟" from an hour on. */
    public static String getTimeDesc(long minutes) {
        if (minutes < 60) {
            return minutes + "分钟";
        }
        return (minutes / 60) + "小时" + (minutes % 60) + "分钟";
    }
}
