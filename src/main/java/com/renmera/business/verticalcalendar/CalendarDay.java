package com.renmera.business.verticalcalendar;

import java.util.Calendar;
import java.util.Date;

/**
 * One day of the calendar (year, 0-based month, day of month), without a time of day. Two days
 * are equal when the three fields are.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /** The day of the given calendar, or null for null. */
    public static CalendarDay from(Calendar calendar) {
        if (calendar == null) {
            return null;
        }
        return from(CalendarFactory.getYear(calendar), CalendarFactory.getMonth(calendar), CalendarFactory.getDay(calendar));
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** A new calendar at the start (00:00) of this day. */
    public Calendar getCalendar() {
        Calendar calendar = CalendarFactory.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** The start (00:00) of this day. */
    public Date getDate() {
        return getCalendar().getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
