package com.renmera.business.verticalcalendar;

/** Told when the user taps a day of a {@link MaterialCalendarView}. */
public interface OnDateChangedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
