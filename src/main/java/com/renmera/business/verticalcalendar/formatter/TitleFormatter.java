package com.renmera.business.verticalcalendar.formatter;

import com.renmera.business.verticalcalendar.CalendarDay;

/**
 * Interface definition for a callback to be invoked to indicate the content a {@link CalendarDay}
 */
public interface TitleFormatter {

    /**
     * @param day a day to format.
     * @return the title for the given month/year of the day.
     */
    CharSequence format(CalendarDay day);
}
