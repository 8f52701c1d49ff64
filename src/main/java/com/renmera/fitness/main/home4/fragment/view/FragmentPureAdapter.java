/*
 * Pager adapter that asks a FragmentProvider for each page and shows a title from the title list,
 * followed by a date string on a second line at 70% size when DateUtils2 returns one. The page
 * count is fixed at construction and is not tied to the title list.
 */
package com.renmera.fitness.main.home4.fragment.view;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class FragmentPureAdapter extends FragmentStatePagerAdapter {


    private  List<String> mTitles; //标题列表
    /**
     * Value returned by getCount; setData replaces only the titles, so the list must keep at least
     * this many entries.
     */
    private int pageCount;       //显示页数
    private FragmentProvider mListener;

    public void setListener(FragmentProvider listener) {
        mListener = listener;
    }

    public void setData(List<String> mtitles) {
        this.mTitles = mtitles;
        notifyDataSetChanged();
    }



    public FragmentPureAdapter(FragmentManager fm, int count, List<String> titles) {
        super(fm);
        mTitles = titles;
        pageCount = count;
    }

    /**
     * Without a provider this returns null for every position.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        if (mListener != null) {
            fragment = mListener.getFragment(position);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tablayouttitle = this.mTitles.get(position);
        String tablayouttitle2String = DateUtils2.getFormatTimeOffSet(new Date(), position, false);
        if(tablayouttitle2String != null) {
            String fomatString = tablayouttitle + "\n" + tablayouttitle2String;
            // Index of the first char after the newline, where the reduced-size span begins; the
            // span runs to the end of the string.
            int size1 = tablayouttitle.length() + 1;
            int size2 = fomatString.length();
            SpannableString spanStr = new SpannableString(fomatString);
            RelativeSizeSpan span = new RelativeSizeSpan(0.7F);
            spanStr.setSpan(span, size1, size2, 0);
            return spanStr;
        }
        return tablayouttitle;
    }

    public interface FragmentProvider {

        Fragment getFragment(int position);
    }
}
