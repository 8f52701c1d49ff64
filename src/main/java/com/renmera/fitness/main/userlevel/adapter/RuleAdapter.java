/*
 * Supplies pages for a tabbed pager: page 0 is a level page, page 1 is an energy-value page, and
 * any other position falls back to the level page. The number of pages and their titles both come
 * from the titles list passed in, which is held by reference.
 */
package com.renmera.fitness.main.userlevel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.fitness.main.userlevel.fragment.EnergyValueFragment;
import com.renmera.fitness.main.userlevel.fragment.LevelFragment;

import java.util.ArrayList;

public class RuleAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    public RuleAdapter(FragmentManager fm, ArrayList<String> titleList) {
        super(fm);
        this.titles = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return LevelFragment.newInstance();
            case 1:
                return EnergyValueFragment.newInstance();
            default:
                return LevelFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        // Page count follows the titles list size, so a third title would add another level page.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
