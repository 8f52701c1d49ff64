package com.renmera.sdk.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and day arithmetic for lists, tabs and request parameters (local time zone).
 */
public class DateUtils2 {
    public static final String DAY_FORMAT = "yyyy-MM-dd";
    public static final String FORMAT_HHMM = "HH:mm";
    public static final String FORMAT_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String FORMAT_YEAR_MONTH_DAY_SLASH = "yyyy/MM/dd";
    public static final String FORMAT_YEAR_MONTH_CHINESE = "yyyy年MM月";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date plusDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String getFormatTime(Date date, String pattern) {
        return format(pattern).format(date);
    }

    /** A yyyy-MM-dd day as MM月dd日 (headers); other text comes back unchanged. */
    public static String getFormatTime(String day) {
        try {
            return format("MM月dd日").format(format(DAY_FORMAT).parse(day));
        } catch (ParseException e) {
            return day;
        }
    }

    /** The day offset days after date, as yyyy-MM-dd. */
    public static String getFormatTimeOffSet(Date date, int offset) {
        return getFormatTimeOffSet(date, offset, true);
    }

    /** The day offset days after date: yyyy-MM-dd with the year, MM-dd without (tab subtitles). */
    public static String getFormatTimeOffSet(Date date, int offset, boolean withYear) {
        return format(withYear ? DAY_FORMAT : "MM-dd").format(plusDays(date, offset));
    }

    /** The day offset days after date with the parts asked for, joined by "-": true, true, true gives yyyy-MM-dd, false, false, true the day of the month alone. */
    public static String getFormatTimeOffSet(Date date, int offset, boolean withYear, boolean withMonth, boolean withDay) {
        StringBuilder pattern = new StringBuilder();
        for (String part : new String[]{withYear ? "yyyy" : null, withMonth ? "MM" : null, withDay ? "dd" : null}) {
            if (part != null) {
                pattern.append(pattern.length() > 0 ? "-" : "").append(part);
            }
        }
        return pattern.length() == 0 ? null : format(pattern.toString()).format(plusDays(date, offset));
    }

    /** The week day ("周三") of the day offset days after date. */
    public static String getWeekOffset(Date date, int offset) {
        return getWeekOfDate(plusDays(date, offset));
    }

    /** Midnight (start of the day, in ms) of the day offset days from today. */
    public static long getTimestampWithOffset(int offset) {
        return getTimestampWithOffset(offset, System.currentTimeMillis());
    }

    /** Midnight (start of the day, in ms) of the day offset days from the day of baseMillis. */
    public static long getTimestampWithOffset(int offset, long baseMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseMillis);
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getTime(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static String getTime(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** Formats a time given in seconds (as text). */
    public static String getStrTime(String seconds, String pattern) {
        return format(pattern).format(new Date(Long.parseLong(seconds.trim()) * 1000L));
    }

    public static String getTimeString(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    public static String DateFormat3(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /** The time in ms of a date text in the given pattern; 0 when it doesn't parse. */
    public static long getTimeStamp(String date, String pattern) {
        if (date == null) {
            return 0L;
        }
        try {
            return format(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /** The day (yyyy-MM-dd) of a time given in ms as text. */
    public static String getDate(String millis) {
        return format(DAY_FORMAT).format(new Date(Long.parseLong(millis.trim())));
    }

    /** The day as yyyy-MM-dd; "" for none. */
    public static String getDayString(Date date) {
        return date == null ? "" : format(DAY_FORMAT).format(date);
    }

    public static String getWeekOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The week day of a yyyy-MM-dd day; "" when it doesn't parse. */
    public static String getWeekOfDate(String day) {
        if (day == null) {
            return "";
        }
        try {
            return getWeekOfDate(format(DAY_FORMAT).parse(day));
        } catch (ParseException e) {
            return "";
        }
    }

    /** The number of days of a month (month from 1). */
    public static int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static int getDaysByYearMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(Calendar calendar) {
        return isSameDay(calendar, Calendar.getInstance());
    }

    public static boolean isToday(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return isToday(calendar);
    }

    /** True for a day after today (not today itself). */
    public static boolean isAfterToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        return calendar.after(today) && !isSameDay(calendar, today);
    }

    public static boolean isSameMonth(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    /** A count of seconds as a clock: "mm:ss", or "HH:mm:ss" from one hour on. */
    public static String secToTime(long seconds) {
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s) : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
