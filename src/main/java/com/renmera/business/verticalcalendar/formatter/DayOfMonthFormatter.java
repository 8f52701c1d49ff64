package com.renmera.business.verticalcalendar.formatter;

import com.renmera.business.verticalcalendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default date formatter.Displays date
 */
public class DayOfMonthFormatter implements DayFormatter {

    private final DateFormat dateFormat;

    /**
     * Create a DayOfMonthFormatter with a DateFormat that shows day of month in number. I.e. "10"
     */
    public DayOfMonthFormatter() {
        // Pattern "d" has no zero padding, so the 5th shows as "5", not "05".
        dateFormat = new SimpleDateFormat("d", Locale.getDefault());
    }

    /**
     * Create a DayOfMonthFormatter with a DateFormat to show a date
     *
     * @param dateFormat dateFormat the DateFormat to be used to format the day
     */
    public DayOfMonthFormatter(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public String format(CalendarDay day) {

        // Only the date of the day is used. With the default pattern the time of day has no effect
        // on the label.
        return dateFormat.format(day.getDate());
    }
}
