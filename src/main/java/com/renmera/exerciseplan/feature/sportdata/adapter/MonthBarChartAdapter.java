package com.renmera.exerciseplan.feature.sportdata.adapter;

import androidx.fragment.app.FragmentManager;

import com.renmera.exerciseplan.feature.sportdata.fragment.BarChartFrag;

import java.util.List;

/**
 * Pages of the month bar charts: one BarChartFrag a month, paged as the week charts are.
 */
public class MonthBarChartAdapter extends BarChartAdapter {

    public MonthBarChartAdapter(FragmentManager fm, List<BarChartFrag> fragments) {
        super(fm, fragments);
    }
}
