package com.renmera.fitness.main.course3.group.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.Gson;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV5;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The group class list's rules: a status answer goes into its class's row; the day strip's index. */
@RunWith(RobolectricTestRunner.class)
public class GroupExerciseDataUtilsTest {

    private static ScheduleFrontResponseV5.Item row(int scheduleId) {
        return new Gson().fromJson("{\"scheduleId\":" + scheduleId + ",\"className\":\"燃脂单车\","
                + "\"scheduleStockStatus\":1,\"actionStatus\":1}", ScheduleFrontResponseV5.Item.class);
    }

    @Test
    public void aStatusAnswerUpdatesOnlyItsClassRow() {
        GroupExerciseStatusV5 status = new Gson().fromJson("{\"code\":0,\"data\":[{\"scheduleId\":12,"
                + "\"scheduleStockStatus\":3,\"actionStatus\":4}]}", GroupExerciseStatusV5.class);
        List<ListItem> rows = new ArrayList<>(Arrays.asList(row(11), row(12)));

        List<ListItem> updated = GroupExerciseDataUtils.fillItemForGroupCourseV5(status.getData(), rows);

        assertSame(rows, updated);
        ScheduleFrontResponseV5.Item other = (ScheduleFrontResponseV5.Item) rows.get(0);
        ScheduleFrontResponseV5.Item booked = (ScheduleFrontResponseV5.Item) rows.get(1);
        assertEquals(3, booked.getScheduleStockStatus());
        assertEquals(4, booked.getActionStatus());
        assertEquals(1, other.getScheduleStockStatus());
        assertEquals(1, other.getActionStatus());
    }

    @Test
    public void aDayOutsideTheTenDayScheduleOpensOnToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 9);
        assertEquals(9, GroupExerciseDataUtils.getIndexFromDate(format.format(day.getTime())));
        day.add(Calendar.DATE, 1);
        assertEquals(0, GroupExerciseDataUtils.getIndexFromDate(format.format(day.getTime())));
        assertEquals(0, GroupExerciseDataUtils.getIndexFromDate(""));
    }

    @Test
    public void aStatusAnswerUpdatesEveryRowItNames() {
        GroupExerciseStatusV5 status = new Gson().fromJson("{\"code\":0,\"data\":[{\"scheduleId\":11,"
                + "\"scheduleStockStatus\":2,\"actionStatus\":2},{\"scheduleId\":12,"
                + "\"scheduleStockStatus\":3,\"actionStatus\":4}]}", GroupExerciseStatusV5.class);
        List<ListItem> rows = new ArrayList<>(Arrays.asList(row(11), row(12)));

        GroupExerciseDataUtils.fillItemForGroupCourseV5(status.getData(), rows);

        ScheduleFrontResponseV5.Item first = (ScheduleFrontResponseV5.Item) rows.get(0);
        ScheduleFrontResponseV5.Item second = (ScheduleFrontResponseV5.Item) rows.get(1);
        assertEquals(2, first.getScheduleStockStatus());
        assertEquals(2, first.getActionStatus());
        assertEquals(3, second.getScheduleStockStatus());
        assertEquals(4, second.getActionStatus());
    }
}
