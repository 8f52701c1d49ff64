/*
 * Turns a millisecond duration into clock text: stringForTime formats it by hand, while format
 * parses a numeric string and passes whole seconds to the platform's elapsed-time formatter.
 */
package com.renmera.storedetail.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Formatter;
import java.util.Locale;

public class TimeFormatter {



    public static String stringForTime(long millis) {
        // Only durations above zero and under one day (86,400,000 ms) are formatted; zero,
        // negatives and longer spans all give "00:00".
        if (millis > 0 && millis < 86400000) {
            int totalSeconds = (int) (millis / 1000);
            int seconds = totalSeconds % 60;
            int minutes = (totalSeconds / 60) % 60;
            int hours = totalSeconds / 3600;
            StringBuilder stringBuilder = new StringBuilder();
            Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());

            // Example: 3,725,000 ms is 3725 s and gives "1:02:05"; 65,000 ms has no hours and
            // takes the next branch as "01:05".
            if (hours > 0) {
                return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
            } else {
                return mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }else {
            return "00:00";
        }
    }

    public static String format(String duration) {

        if (TextUtils.isEmpty(duration)) {
            return "";
        }

        return DateUtils.formatElapsedTime( Long.parseLong(duration) / 1000);
    }

}
