package com.renmera.business.verticalcalendar.formatter;

import com.renmera.business.verticalcalendar.CalendarDay;

/**
 * Interface definition for a callback to be invoked to indicate the content a day should display
 */
public interface DayFormatter {

    /**
     * The default shows the day of the month as a plain number, e.g. 10.
     */
    DayFormatter DEFAULT = new DayOfMonthFormatter();

    /**
     * @param day the {@link CalendarDay} to format
     * @return label for the day
     */
    String format(CalendarDay day);
}
