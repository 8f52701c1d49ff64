/*
 * Reads the current time as wall-clock text in a given GMT offset and turns such text back into
 * millisecond values. getCurrentBeiJingTime chains the two: it formats the current time at offset
 * 8.0, then parses that text in the device's default zone. The number it returns is therefore the
 * UTC+8 reading taken as local time, to the second.
 */
package com.renmera.exerciseplan.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class BeijingTimeUtils {

    //获取当前北京时间戳
    public static long getCurrentBeiJingTime() {
        // For example, 02:00 UTC is formatted as 10:00:00. On a device set to UTC+8 this parses
        // back to the current epoch time with milliseconds dropped; on a UTC+0 device the result
        // is eight hours larger.
        String dateString = getFormatedDateString(8.0f);
        try {
            // If getTimeStamp cannot parse the text it returns no digits, parseLong throws and the
            // method returns 0.
            return Long.parseLong(getTimeStamp(dateString));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Parses yyyy-MM-dd HH:mm:ss in the device's default zone and returns the epoch milliseconds
     * as text, or an empty string when the text does not match.
     */
    public static String getTimeStamp(String dateString) {
        String result = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = simpleDateFormat.parse(dateString);
            result = String.valueOf(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 方法作用:根据GMT偏移量获取对应时间;
     */
    public static String getFormatedDateString(float timeZoneOffset) {
        //超出时区范围，则获取0时区标准时间
        if (timeZoneOffset > 13 || timeZoneOffset < -12) {
            // Offsets above 13 or below -12 hours fall back to 0, e.g. 14.0 is formatted as GMT.
            timeZoneOffset = 0;
        }
        // Hours to milliseconds: 8.0 gives 28800000 and 5.5 gives 19800000.
        int newTime = (int) (timeZoneOffset * 60 * 60 * 1000);//时差
        TimeZone timeZone;
        // Lists zone IDs whose raw offset equals newTime; an offset with no such zone falls back
        // to the device default below.
        String[] ids = TimeZone.getAvailableIDs(newTime);
        if (ids.length == 0) {//没有对应时区ID
            //获取默认时区
            timeZone = TimeZone.getDefault();
        } else {
            // A SimpleTimeZone built this way has a fixed offset and no daylight-saving rules,
            // taking only the first ID's name.
            timeZone = new SimpleTimeZone(newTime, ids[0]);
        }
        String result = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(timeZone);
            Date stringOfToday = new Date();
            result = sdf.format(stringOfToday);
        } catch (Exception e) {
            // Any formatting failure is printed and leaves the empty result.
            e.printStackTrace();
        }

        return result;
    }

}
