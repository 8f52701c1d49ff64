/*
 * Backs a FragmentPagerAdapter whose page count is fixed at construction, whose fragments come
 * from a FragmentProvider callback, and whose tab titles join a string from a list with a subtitle
 * from DateUtils2. The provider must be set before the pager requests pages. The title list must
 * hold at least pageCount entries because getPageTitle indexes it by position.
 */
package com.renmera.privateCoach.adapter.holder;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

    private FragmentProvider mListener;
    private List<String> mTitles;
    /**
     * Set only in the constructor; setData replaces the titles but never changes this count.
     */
    private int pageCount ;

    public void setListener(FragmentProvider listener) {
        mListener = listener;
    }

    //更新数据
    public void setData(List<String> data) {
        mTitles=data;
        notifyDataSetChanged();
    }

    public FragmentAdapter(FragmentManager fmanager,int pageCount, List<String> data) {
        super(fmanager);
        mTitles=data;
        this.pageCount=pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (mListener!=null){
            return mListener.getFragment(position);
        }
        // Without a provider, no fragment is created for this position.
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String title = mTitles.get(position);
        String subTitle = DateUtils2.getFormatTimeOffSet(new Date(), position, false);
        if (subTitle != null) {
            String text = title + "\n" + subTitle;
            // The small-text span starts just after the newline: for the title "Mon" the text is
            // "Mon\n" plus the subtitle, so scaling begins at index 4 and runs to the end.
            SpannableString spannableString = new SpannableString(text);
            // 副标题缩小显示
            spannableString.setSpan(new RelativeSizeSpan(0.7f), title.length() + 1, text.length(), 0);
            return spannableString;
        }
        return title;
    }



    public interface FragmentProvider{
        Fragment getFragment(int index);
    }
}
