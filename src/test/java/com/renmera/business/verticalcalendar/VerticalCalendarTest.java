package com.renmera.business.verticalcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.renmera.business.verticalcalendar.formatter.DayFormatter;
import com.renmera.business.verticalcalendar.formatter.MonthYearFormatter;
import com.renmera.business.verticalcalendar.formatter.WeekdayNameFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/** Days of the vertical calendar and the labels its formatters give them. */
@RunWith(RobolectricTestRunner.class)
public class VerticalCalendarTest {

    private Locale saved;

    @Before
    public void english() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void formattersLabelTheDay() {
        CalendarDay day = CalendarDay.from(2017, Calendar.APRIL, 5);

        assertEquals("5", DayFormatter.DEFAULT.format(day));
        assertEquals("April 2017", new MonthYearFormatter().format(day).toString());
        assertEquals("Wed", new WeekdayNameFormatter().format(Calendar.WEDNESDAY).toString());
    }

    @Test
    public void dayComesFromACalendarAndStartsAtMidnight() {
        Calendar calendar = CalendarFactory.getInstance();
        calendar.set(2020, Calendar.FEBRUARY, 29, 18, 30);
        CalendarDay day = CalendarDay.from(CalendarFactory.getYear(calendar), CalendarFactory.getMonth(calendar), CalendarFactory.getDay(calendar));

        assertEquals(CalendarDay.from(calendar), day);
        Calendar start = CalendarFactory.getInstance(day.getDate());
        assertEquals(0, start.get(Calendar.HOUR_OF_DAY));
        assertEquals(29, start.get(Calendar.DATE));
        assertEquals(Calendar.FEBRUARY, day.getMonth());

        Set<CalendarDay> marked = new HashSet<>();
        marked.add(day);
        assertTrue(marked.contains(CalendarDay.from(2020, Calendar.FEBRUARY, 29)));
        assertNotEquals(day, CalendarDay.from(2020, Calendar.MARCH, 1));
    }
}
