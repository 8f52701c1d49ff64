package com.renmera.business.verticalcalendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Month paging of the sport calendar: which month a page shows and how many weeks it needs. */
@RunWith(RobolectricTestRunner.class)
public class MaterialCalendarViewTest {

    @Test
    public void pagesAreMonthsAndDynamicHeightFollowsTheWeeks() {
        assertEquals(CalendarDay.from(2015, 1, 1), MaterialCalendarView.monthAt(MaterialCalendarView.positionOf(2015, 1)));
        assertEquals(4, MaterialCalendarView.weeksOf(CalendarDay.from(2015, 1, 1)));   // 1 Feb 2015 is a Sunday
        assertEquals(6, MaterialCalendarView.weeksOf(CalendarDay.from(2020, 4, 1)));   // May 2020: Friday, 31 days

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialCalendarView view = new MaterialCalendarView(activity);
        List<CalendarDay> months = new ArrayList<>();
        view.setOnCalendarViewPagerChangerListener(months::add);
        Calendar march = Calendar.getInstance();
        march.set(2021, Calendar.MARCH, 15);
        view.setCurrentDate(march);
        assertEquals(CalendarDay.from(2021, 2, 1), view.getCurrentDate());
        assertEquals(CalendarDay.from(2021, 2, 1), months.get(months.size() - 1));
    }
}
