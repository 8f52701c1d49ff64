/*
 * Creates one fragment per tab up front and serves them to the pager by index, with tab titles
 * taken from the TabProvider. The fragment array is sized and filled once in the constructor.
 */
package com.renmera.sns.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.sns.base.ScrollCallback;
import com.renmera.sns.base.TabProvider;
import com.renmera.sns.bean.FragmentTabInfo;

public abstract class NewBaseSlidingPagerAdapter extends FragmentPagerAdapter {

    private final Fragment[] fragments;
    private TabProvider tabs;
    private ScrollCallback mListener;

    protected final Context context;

    public NewBaseSlidingPagerAdapter(FragmentManager fm, TabProvider tabs, Context context) {
        super(fm);
        this.tabs = tabs;
        // Sized to the tab count at construction, and getItem indexes it directly.
        fragments = new Fragment[tabs.tabSet.size()];
        this.context = context;
        init();
    }

    private void init() {
        for (int i = 0; i < tabs.tabSet.size(); i++) {
            try {
                // Each tab's class is instantiated reflectively through its no-arg constructor,
                // and its index is passed as the "id" argument. If creation throws, the stack
                // trace is printed and that slot stays null.
                Fragment fragment = (Fragment) tabs.tabSet.get(i).getClasss().newInstance();
                Bundle args = new Bundle();
                args.putInt("id", i);
                fragment.setArguments(args);
                fragments[i] = fragment;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTabHolderScrollingListener(ScrollCallback scrollTabHolder) {
        mListener = scrollTabHolder;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        // Reads the live tabSet size, which equals the array length as long as tabSet isn't
        // changed after construction.
        return tabs.tabSet.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        FragmentTabInfo title = tabs.fromTabIndex(position);
        // A position with no tab info gets an empty title.
        return title != null ? title.getTitle() : "";
    }

}
