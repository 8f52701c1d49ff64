package com.renmera.business.verticalcalendar;

/**
 * Marks days of a {@link MaterialCalendarView}: for each day it should decorate, it adds spans to
 * the day's label.
 */
public interface ShareSection {

    boolean shouldDecorate(CalendarDay day);

    void decorate(ViewAnimatorApi12 view);
}
