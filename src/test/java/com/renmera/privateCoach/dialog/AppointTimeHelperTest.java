package com.renmera.privateCoach.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renmera.privateCoach.bean.CoachDetailBean2;
import com.renmera.privateCoach.view.TimeShowView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/** The coach page's free times: runs of free periods become the lines a day's track draws. */
public class AppointTimeHelperTest {

    private static CoachDetailBean2.StorageTimesItem day(String date, int... statuses) {
        CoachDetailBean2.StorageTimesItem item = new CoachDetailBean2.StorageTimesItem();
        item.setDateString(date);
        if (statuses != null) {
            List<CoachDetailBean2.StorageTimesItem.TimePeriodListItem> periods = new ArrayList<>();
            for (int status : statuses) {
                CoachDetailBean2.StorageTimesItem.TimePeriodListItem period = new CoachDetailBean2.StorageTimesItem.TimePeriodListItem();
                period.setStatus(status);
                periods.add(period);
            }
            item.setTimeList(periods);
        }
        return item;
    }

    private static LinkedHashMap<String, List<TimeShowView.TimeLine>> lines(CoachDetailBean2.StorageTimesItem... days) {
        CoachDetailBean2.DataBean.AppointStorageBean storage = new CoachDetailBean2.DataBean.AppointStorageBean();
        storage.setFreeTimes(new ArrayList<>(Arrays.asList(days)));
        return new LinkedHashMap<>(AppointTimeHelper.getTimeShowViewList(storage));
    }

    @Test
    public void freeRunsBecomeLines_aRunToTheDaysEndIncluded_aDayWithoutPeriodsHasNone() {
        LinkedHashMap<String, List<TimeShowView.TimeLine>> map = lines(
                day("2026-12-16", 0, 1, 1, 0, 1, 1),
                day("2026-12-17", (int[]) null));
        assertEquals(Arrays.asList("2026-12-16", "2026-12-17"), new ArrayList<>(map.keySet()));
        List<TimeShowView.TimeLine> first = map.get("2026-12-16");
        assertEquals(2, first.size());
        assertEquals(1f, first.get(0).getStart(), 0f);
        assertEquals(3f, first.get(0).getEnd(), 0f);
        assertEquals(4f, first.get(1).getStart(), 0f);
        assertEquals(6f, first.get(1).getEnd(), 0f);
        assertTrue(map.get("2026-12-17").isEmpty());
    }

    @Test
    public void aDayOf34PeriodsIsPaddedToTheTracks36() {
        int[] statuses = new int[34];
        for (int i = 10; i <= 13; i++) {
            statuses[i] = 1;
        }
        List<TimeShowView.TimeLine> line = lines(day("2026-12-16", statuses)).get("2026-12-16");
        assertEquals(1, line.size());
        assertEquals(12f, line.get(0).getStart(), 0f);
        assertEquals(16f, line.get(0).getEnd(), 0f);
    }
}
