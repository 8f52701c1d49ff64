/*
 * Pager adapter that asks a FragmentProvider for each page's fragment and builds two-line tab
 * titles. The page count is fixed at construction, while setData swaps only the titles. The titles
 * list must therefore hold at least pageCount entries, or getPageTitle fails with an index error.
 */
package com.renmera.storedetail.view;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private List<String> mTitles;

    private FragmentProvider mListener;

    private int pageCount;

    public void setListener(FragmentProvider listener){
        mListener = listener;
    }

    public void setData(List<String> titles){
        mTitles = titles;
        notifyDataSetChanged();
    }

    public FragmentAdapter(FragmentManager fm, int count, List<String> titles) {
        super(fm);
        mTitles = titles;
        pageCount = count;
    }


    @Override
    public Fragment getItem(int position) {
        if (mListener != null) {
            // Returns null when no provider has been set, so setListener must run before the pager
            // requests pages.
            return mListener.getFragment(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    // 标题下方追加按页码偏移的日期，日期文字缩小显示
    @Override
    public CharSequence getPageTitle(int position) {
        String orignTitle = mTitles.get(position);
        String offsetTitle = DateUtils2.getFormatTimeOffSet(new Date(), position, false);
        if (offsetTitle != null){
            String fullTitle = orignTitle + "\n" + offsetTitle;
            // start skips the newline. Example: the title "Today" (5 chars) plus a 4-char date
            // gives 10 chars, so the 0.7 span covers 6 to 10, which is the date only.
            int start = orignTitle.length() + 1, end = fullTitle.length();
            SpannableString spannableString = new SpannableString(fullTitle);
            spannableString.setSpan(new RelativeSizeSpan(0.7f), start, end, 0);
            return spannableString;
        }
        return orignTitle;
    }

    public interface FragmentProvider{

        Fragment getFragment(int position);
    }
}
