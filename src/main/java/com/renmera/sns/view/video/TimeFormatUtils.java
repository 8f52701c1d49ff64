package com.renmera.sns.view.video;

import java.util.Locale;

/**
 * Play times as the video views show them.
 */
public class TimeFormatUtils {

    /**
     * 65000 ms gives "01:05", 3725000 ms gives "1:02:05".
     */
    public static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
