/*
 * Formats an epoch-millisecond timestamp with a caller-supplied SimpleDateFormat pattern,
 * returning an empty string if format() throws.
 */
package com.renmera.sns.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String getTimeString(long yyyymm, String format) {
        Date date = new Date(yyyymm);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
