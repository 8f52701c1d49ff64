package com.renmera.exerciseplan.feature.sportdata.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renmera.exerciseplan.base.BaseFragmentPagerAdapter;
import com.renmera.exerciseplan.feature.sportdata.fragment.BarChartFrag;

import java.util.List;

/**
 * Pages of the week bar charts: one BarChartFrag a week, from the list the time delegate fills
 * (the list is read on each call, so a refilled list shows after notifyDataSetChanged).
 */
public class BarChartAdapter extends BaseFragmentPagerAdapter {

    private final List<BarChartFrag> fragments;

    public BarChartAdapter(FragmentManager fm, List<BarChartFrag> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
