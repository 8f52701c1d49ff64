package com.renmera.business.verticalcalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * Calendars of the calendar view, and the fields it reads from them (month is 0-based as in
 * {@link Calendar#MONTH}).
 */
public class CalendarFactory {

    /** A calendar of the current time, in the default time zone and locale. */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }

    /** A calendar set to the given time (the current time for null). */
    public static Calendar getInstance(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DATE);
    }
}
