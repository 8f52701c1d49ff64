package com.renmera.business.verticalcalendar.formatter;

import com.renmera.business.verticalcalendar.CalendarFactory;

/**
 * Interface definition for a callback to be invoked to indicate the content a day of the week should display
 */
public interface WeekdayFormatter {

    /**
     * One shared instance built at class load; every user of DEFAULT shares the same calendar,
     * which format() changes on each call.
     */
    WeekdayFormatter DEFAULT = new WeekdayNameFormatter(CalendarFactory.getInstance());
    /**
     * @param dayOfWeek the day of the week to format. Corresponds to {@link java.util.Calendar#DAY_OF_WEEK}
     * @return the label for the day of the week.
     */
    CharSequence format(int dayOfWeek);
}
