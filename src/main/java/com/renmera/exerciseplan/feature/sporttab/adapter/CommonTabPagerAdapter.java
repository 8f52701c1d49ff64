/*
 * Supplies pager fragments and tab titles from a list of TabItem entries, asking a
 * FragmentProvider for each page's fragment. The page count is fixed at construction and does not
 * follow the list, so the list must stay at least that long.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonTabPagerAdapter extends FragmentPagerAdapter {

    private FragmentProvider mListener;
    private final int PAGE_COUNT;

    public void setListener(FragmentProvider mListener) {
        this.mListener = mListener;
    }

    private List<TabItem> mData;


    /**
     * Rejects a null or empty list and a count of zero or less by throwing an Error rather than an
     * exception.
     */
    public CommonTabPagerAdapter(FragmentManager fm, int count, List<TabItem> list) {
        super(fm);
        if (null == list || list.isEmpty()) {
            throw new ExceptionInInitializerError("list can't be null or empty");
        }
        if (count <= 0) {
            throw new ExceptionInInitializerError("count value error");
        }

        PAGE_COUNT = count;
        mData = list;
    }

    @Override
    public Fragment getItem(int position) {

        // setListener must have been called before pages are requested; the provider gets the
        // position and that item's value.
        return mListener.getFragment(position, mData.get(position).getVal());
    }

    /**
     * 设置数据源
     */
    public void setData(List<TabItem> list) {
        // Replaces the list but not the page count, which stays as given to the constructor.
        mData = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";
        String date = "";

        if (mData != null && mData.size() > 0) {
            title = mData.get(position).getTitle();
            date = mData.get(position).getDate();
        }

        // With a date, the text after the newline is drawn at 0.7 size: title "Run" and date
        // "3-01" give "Run\n3-01", spanned from 4 to 8.
        if (date != null) {
            // 标题下方换行显示缩小的日期
            final String append = title + "\n" + date;
            final int start = title.length() + 1;
            final int end = append.length();
            final SpannableString spannableString = new SpannableString(append);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), start, end, 0);
            return spannableString;
        }

        return title;
    }

    public interface FragmentProvider {
        Fragment getFragment(int position, String val);
    }
}
