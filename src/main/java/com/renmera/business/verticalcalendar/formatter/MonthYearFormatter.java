package com.renmera.business.verticalcalendar.formatter;

import com.renmera.business.verticalcalendar.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default implementation of {@link TitleFormatter}
 */
public class MonthYearFormatter implements TitleFormatter {

    private final DateFormat dateFormatter;

    /**
     * Create a MonthYearFormatter with a DateFormat that shows month and year, i.e "April 2017"
     */
    public MonthYearFormatter() {
        // LLLL is the standalone month name, which some locales spell differently from the month
        // inside a full date. For April 2017 this gives "April 2017".
        dateFormatter = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }

    /**
     * Create a MonthYearFormatter with a DateFormat to show month and year
     *
     * @param dateFormat dateFormat the DateFormat to be used to format month and year
     */
    public MonthYearFormatter(DateFormat dateFormat) {
        this.dateFormatter = dateFormat;
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormatter.format(day.getDate());
    }
}
