/*
 * Supplies a ViewPager's pages: the page count is fixed in the constructor, titles come from a
 * list that setData can replace, and each fragment is built on demand by the FragmentFactory given
 * to setListener. setData calls notifyDataSetChanged so the pager refreshes its titles.
 */
package com.renmera.fitness.main.fitblekit.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class StoreDetailFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private int pageCount;
    private FragmentFactory mListener;

    public void setListener(FragmentFactory listener) {
        mListener = listener;
    }


    public void setData(List<String> titleList) {
        mTitles = titleList;
        notifyDataSetChanged();
    }


    public StoreDetailFragmentAdapter(FragmentManager fm, int count, List<String> titles) {
        super(fm);
        mTitles = titles;
        pageCount = count;
    }

    @Override
    public Fragment getItem(int position) {
        // With no factory set, getItem returns null, so setListener must run before the pager
        // first asks for pages.
        if (mListener != null) {
            return mListener.getFragment(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title list must hold at least pageCount entries, or a lower position is read past
        // its end.
        return mTitles.get(position);
    }

    public interface FragmentFactory {
        Fragment getFragment(int position);
    }
}
