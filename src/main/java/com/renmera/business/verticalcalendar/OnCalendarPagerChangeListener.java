package com.renmera.business.verticalcalendar;

/** Told when a {@link MaterialCalendarView} pages to another month (the month's first day). */
public interface OnCalendarPagerChangeListener {
    void onChange(CalendarDay date);
}
