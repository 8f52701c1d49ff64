/*
 * Supplies fragments and tab titles to a ViewPager. The title list sets both the page count and
 * the page labels, while fragments come from an external FragmentFactory chosen by position.
 */
package com.renmera.fitness.main.punctual.adpater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PunctualTabAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;
    private PunctualTabAdapter.FragmentFactory mListener;

    public void setListener(PunctualTabAdapter.FragmentFactory listener) {
        this.mListener = listener;
    }

    /**
     * Replaces the titles and notifies the pager, so the page count and labels change together.
     */
    public void setData(List<String> titles) {
        this.mTitles = titles;
        notifyDataSetChanged();
    }


    public PunctualTabAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null when no factory is set, so setListener must be called before the pager
        // requests pages.
        return mListener != null ? mListener.getFragment(position) : null;
    }

    @Override
    public int getCount() {
        // A null title list yields zero pages.
        return mTitles == null ? 0 : mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles != null ? mTitles.get(position) : "";
    }


    public interface FragmentFactory {
        public Fragment getFragment(int position);
    }

}
