/*
 * Fragment-state pager adapter that records, for each position, the tag of the fragment it
 * instantiates. getItemPosition uses that record to decide whether a fragment keeps its place or
 * is reported as POSITION_NONE.
 */
package com.renmera.exerciseplan.base;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public abstract class BaseFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Maps position to fragment tag, filled by instantiateItem; nothing in this class removes
     * entries.
     */
    protected SparseArray<String> tags = new SparseArray<>();
    private FragmentManager mFragmentManager;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.mFragmentManager = fm;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String tag = fragment.getTag();
        tags.put(position, tag);
        return fragment;
    }

    /**
     * 获取FragmentManager中的所有fragment
     */
    public List<Fragment> getFragments() {
        return mFragmentManager.getFragments();
    }


    @Override
    public int getItemPosition(Object object) {
        Fragment frg = (Fragment) object;
        // A fragment whose tag was recorded gets the superclass answer; any other is reported as
        // gone, so the pager drops it.
        if (tags.indexOfValue(frg.getTag()) > -1) {
            return super.getItemPosition(object);
        } else {
            return PagerAdapter.POSITION_NONE;
        }
    }

}
