/*
 * Converts between epoch milliseconds and date text using SimpleDateFormat in the device's default
 * time zone. Both parse methods return the milliseconds as a string and return an empty string
 * when parsing fails, so callers must check for that before converting to a number.
 */
package com.renmera.exerciseplan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils2 {

    /**
     * Formats time with the caller's pattern; an invalid pattern makes the SimpleDateFormat
     * constructor throw, and nothing here catches it.
     */
    public static String getTimeString(long time, String format) {
        Date d = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String date = sdf.format(d);
        return date;
    }

    public static String getTimeStamp(String dateString) {
        String result = "";
        // Compact year-month-day text parses to local midnight of that day, so the result depends
        // on the default zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = simpleDateFormat.parse(dateString);
            result = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Unlike getTimeStamp, the broad catch also covers a bad pattern or a null date_str, each
     * giving an empty string.
     */
    public static String date2TimeStamp(String date_str, String format) {
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            result = String.valueOf(sdf.parse(date_str).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
