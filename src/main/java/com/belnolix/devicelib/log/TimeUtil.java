package com.belnolix.devicelib.log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times of the device protocols. The devices count local seconds, so "local UTC" is the UTC
 * seconds plus the zone offset.
 */
public class TimeUtil {

    /** Now, in UTC milliseconds. */
    public static long getNowTimeUtc() {
        return System.currentTimeMillis();
    }

    /** Now, in milliseconds: the time stamp given to a real-time sample. */
    public static long getTimeChuo() {
        return System.currentTimeMillis();
    }

    /** Now, in local seconds (UTC seconds plus the zone offset). */
    public static long getLocalUTC() {
        return System.currentTimeMillis() / 1000 + getZoneOffset();
    }

    /** The raw zone offset in seconds, daylight saving left out (UTC+8 gives 28800). */
    public static int getZoneOffset() {
        return TimeZone.getDefault().getRawOffset() / 1000;
    }

    public static long getTimeZoneForSecond() {
        return getZoneOffset();
    }

    /**
     * A time in milliseconds, given as text, formatted as yyyy-MM-dd HH:mm:ss; text that is no
     * number is returned as it is.
     */
    public static String formtYMDHMS(String time) {
        if (time == null) {
            return null;
        }
        try {
            long ms = Long.parseLong(time.trim());
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(ms));
        } catch (NumberFormatException e) {
            return time;
        }
    }
}
