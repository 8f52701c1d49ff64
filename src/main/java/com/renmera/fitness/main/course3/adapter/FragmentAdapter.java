/*
 * Supplies pager pages and tab titles. The page count is fixed at construction, pages come from a
 * FragmentProvider callback, and titles come from a list indexed by page position. Each title gets
 * a second line from DateUtils2.getFormatTimeOffSet, computed for the current date and the page
 * position. The style flag decides which of the two lines is shrunk to 70%.
 */
package com.renmera.fitness.main.course3.adapter;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * getCount returns this value unchanged, and setData does not alter it. The title list must
     * therefore hold at least this many entries, or getPageTitle fails on the index.
     */
    private int pageCount;
    private List<String> mTitles;
    private FragmentProvider mListener;
    private boolean mIsNewStyle;


    public void setListener(FragmentProvider mListener) {
        this.mListener = mListener;
    }

    public void setData(List<String> titles) {
        mTitles = titles;
        notifyDataSetChanged();
    }

    /**
     * 设置标题的样式，两行展示
     */
    public void setNewStyle(boolean newStyle) {
        // This only stores the flag, with no refresh; titles change when the pager next asks for
        // them.
        this.mIsNewStyle = newStyle;
    }

    public FragmentAdapter(FragmentManager fm, int pageCount, List<String> titles) {
        super(fm);
        this.mTitles = titles;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // With no provider set, no page can be built and null is returned, so setListener is
        // expected before the pager requests pages.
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
        String title = mTitles.get(position);
        if (mIsNewStyle) {
            String timeOffSet = DateUtils2.getFormatTimeOffSet(new Date(), position, false, false, true);
            if (timeOffSet != null) {
                String target = title + "\n" + timeOffSet;
                // start is the index just past the newline. For example, the title "Yoga" gives
                // start 5, so the new style shrinks "Yoga\n" and the offset line keeps full size.
                int start = title.length() + 1;
                int end = target.length();
                SpannableString spannableString = new SpannableString(target);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.70f);
                spannableString.setSpan(sizeSpan, 0, start, 0);
                return spannableString;
            }
        } else {
            String timeOffSet = DateUtils2.getFormatTimeOffSet(new Date(), position, false);
            if (timeOffSet != null) {
                String target = title + "\n" + timeOffSet;
                int start = title.length() + 1;
                int end = target.length();
                SpannableString spannableString = new SpannableString(target);
                RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.70f);
                // This is the opposite of the new style: the offset line, from start to the end,
                // is shrunk and the title stays full size.
                spannableString.setSpan(sizeSpan, start, end, 0);
                return spannableString;
            }
        }
        // This is reached when the offset text is null, and the bare title is shown with no span.
        return title;
    }

    public interface FragmentProvider {
        Fragment getFragment(int position);
    }
}
