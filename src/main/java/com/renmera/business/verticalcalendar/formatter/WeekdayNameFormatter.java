package com.renmera.business.verticalcalendar.formatter;

import com.renmera.business.verticalcalendar.CalendarFactory;

import java.util.Calendar;
import java.util.Locale;

/**
 * Default weekday name formatter. Displays short weekday names.
 */
public class WeekdayNameFormatter implements WeekdayFormatter {
    private final Calendar calendar;

    /**
     * Create a WeekdayNameFormatter that uses the provided calendar for week information.
     *
     * @param calendar the calendar to use
     */
    public WeekdayNameFormatter(Calendar calendar) {
        // Reading a field makes the calendar compute its fields before format() starts setting
        // DAY_OF_WEEK on it.
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    /**
     * Create a WeekdayNameFormatter that reflects the current calendar locale
     */
    public WeekdayNameFormatter() {
        this(CalendarFactory.getInstance());
    }

    @Override
    public CharSequence format(int dayOfWeek) {
        // This changes the held calendar, so one formatter should not format from several threads
        // at once.
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
