/*
 * Builds a pager of seven day pages starting from the current date. The constructor fills week
 * once from getWeek, and the list is not changed afterwards. getItem hands each day and its index
 * to a new CoachAppointTimeFragment, and getPageTitle labels each page as month/day. getBindWeek
 * gives callers their own list of the same days.
 */
package com.renmera.privateCoach.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renmera.privateCoach.fragment.CoachAppointTimeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 一周的时间
 */

public class AppointTimePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Filled only in the constructor, so getCount is 7 for the adapter's whole lifetime.
     */
    private final List<Calendar> week = new ArrayList<>(7);

    public AppointTimePagerAdapter(FragmentManager fm) {
        super(fm);
        week.addAll(Arrays.asList(getWeek(Calendar.getInstance())));
    }

    @Override
    public Fragment getItem(int position) {
        return CoachAppointTimeFragment.Companion.newInstance(week.get(position), position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as removed on notifyDataSetChanged,
        // so all day fragments are recreated instead of kept.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return week.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        Calendar calendar;
        // A position outside 0..6 gets an empty title instead of throwing.
        if (position >= 0 && position < week.size()) {
            calendar = week.get(position);
        } else {
            calendar = null;
        }
        if (calendar != null) {
            // Calendar.MONTH counts from 0, hence the + 1: 5 March is month 2, day 5 and is shown
            // as "3/5".
            return String.format("%s/%s", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        }
        return "";
    }

    public List<Calendar> getBindWeek() {
        // The list is new, but it holds the same Calendar objects as week, so changing one of them
        // changes that day in the adapter too.
        final List<Calendar> bindWeek = new ArrayList<>();
        bindWeek.addAll(week);
        return bindWeek;
    }

    /**
     * 从 calendar 当天起连续 7 天
     */
    public static Calendar[] getWeek(Calendar calendar) {
        Calendar[] week = new Calendar[7];
        for (int i = 0; i < week.length; i++) {
            Calendar clone = (Calendar) calendar.clone();
            // Each day is a separate clone, and add rolls over month and year: from 30 January, i
            // = 2 gives 1 February, with the input's time of day kept.
            clone.add(Calendar.DATE, i);
            week[i] = clone;
        }
        return week;
    }
}
