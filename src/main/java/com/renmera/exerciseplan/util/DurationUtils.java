/*
 * Turns a minute count held in a string into display text with hour and minute units.
 */
package com.renmera.exerciseplan.util;

import android.text.TextUtils;

public class DurationUtils {
    //分钟转换
    public static String covertTime(String durationInMinutes) {
        // Null or empty input reads as zero minutes.
        if (TextUtils.isEmpty(durationInMinutes)) return "0分钟";
        try {
            Long duration = Long.valueOf(durationInMinutes);
            Long hour = 0L;
            Long min = 0L;
            // Only counts above 6000 are split: 6125 gives floor(6125 / 60.0) = 102 hours and 6125
            // % 60 = 5 minutes, i.e. 102小时5分钟. Counts of 6000 and below, negatives included, keep
            // the input text, e.g. 90 gives 90分钟.
            if (duration > 6000) {
                hour = (long) Math.floor(duration / 60.0);
                min = duration % 60;
                return hour + "小时" + min + "分钟";
            } else {
                return durationInMinutes + "分钟";
            }

        } catch (NumberFormatException e) {
            // Text that is not a whole number falls through to the zero result.
            e.printStackTrace();
        }
        return "0分钟";
    }
}
