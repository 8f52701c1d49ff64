/*
 * Gives a ViewPager a fixed number of fragment pages, gets each one from a FragmentProvider
 * callback, and labels each tab with a title above a smaller date line. The page count is fixed in
 * the constructor, but the titles can be swapped with setData, which also triggers a refresh.
 * Because getItemPosition returns POSITION_NONE, each refresh makes the pager drop and re-add
 * every current page. setListener must be called before the pager first asks for a page, or
 * getItem returns null.
 */
package com.renmera.fitness.main.course3.adapter;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.Date;
import java.util.List;

public class SceneEntranceFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitles;
    private FragmentProvider mListener;
    /**
     * The page count does not depend on mTitles, but getPageTitle indexes mTitles by position, so
     * the list needs at least pageCount entries.
     */
    private int pageCount;
    public interface FragmentProvider {
        Fragment getFragment(int position);
    }

    public void setListener(FragmentProvider listener) {
        mListener = listener;
    }

    public void setData(List<String> data) {
        this.mTitles = data;
        notifyDataSetChanged();
    }
    static final String TAG = "SceneEntranceFragmentAdapter" ;
    public SceneEntranceFragmentAdapter(FragmentManager fm, final int pageCount,List<String> titles) {
        super(fm);
        this.mTitles = titles;
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {// 用来生成展示的fragment，这里为每个标签项生成不同的fragment
        LogUtils.e(TAG ,"1111111") ;
        if (mListener != null) {
            return mListener.getFragment(position);
        }
        return null;
    }

    @Override
    public int getCount() {// 标签的个数
        return pageCount;
    }

    /**
     * 此方法中主要设置标题 子标题
     */
    @Override
    public CharSequence getPageTitle(int position) {// 标签的内容，即ViewPager标签的滚动条下标的内容提示
        String title = mTitles.get(position);
        // The date line comes from DateUtils2 and is offset from the current date by the page
        // index.
        String subTitle = DateUtils2.getFormatTimeOffSet(new Date(), position, false);

        if (subTitle != null) {
            subTitle = title + "\n" + subTitle;
            // The span starts just past the title and the newline. For example, title "Yoga" gives
            // titleLength 5, so everything from index 5 to the end is drawn at 70% size.
            int titleLength = title.length() + 1;

            SpannableString spanableInfo = new SpannableString(subTitle);
            spanableInfo.setSpan(new RelativeSizeSpan(0.7f), titleLength, subTitle.length(), 0);
            return spanableInfo;
        } else {
            return title;
        }

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;

    }
}
