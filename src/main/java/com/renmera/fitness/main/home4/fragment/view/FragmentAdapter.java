/*
 * Pager adapter that gets each page's Fragment from a FragmentProvider and builds a two-line title
 * from a title list plus a date string. Its page count is fixed at construction and is separate
 * from the title list. Besides Fragments it also handles RecyclerView.ViewHolder page objects:
 * isViewFromObject matches them by itemView, and destroyItem detaches their view and hands them to
 * the shared recycled-view pool.
 */
package com.renmera.fitness.main.home4.fragment.view;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.extend.InnerRecycledViewPool;
import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;
import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count reported to the pager; setData does not change it, so mTitles must hold at least
     * this many entries or getPageTitle fails on the list lookup.
     */
    private int mCount;
    private List<String> mTitles;
    private FragmentProvider mListener;
    private InnerRecycledViewPool mRecycledViewPool;

    public FragmentAdapter(FragmentManager fm, int count, List<String> titles, RecyclerView.RecycledViewPool recycledViewPool) {
        super(fm);
        mTitles = titles;
        mCount = count;
        // 已是InnerRecycledViewPool则直接使用，否则包装一层
        if (recycledViewPool instanceof InnerRecycledViewPool) {
            mRecycledViewPool = (InnerRecycledViewPool) recycledViewPool;
        } else {
            mRecycledViewPool = new InnerRecycledViewPool(recycledViewPool);
        }
    }

    public void setListener(FragmentProvider listener) {
        mListener = listener;
    }

    public void setData(List<String> mtitles) {
        this.mTitles = mtitles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCount;
    }


    /**
     * Returns null when no provider has been set, so setListener should be called before the pager
     * first asks for pages.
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
    public CharSequence getPageTitle(int position) {
        String tablayouttitle = this.mTitles.get(position);
        // The date line comes from DateUtils2.getFormatTimeOffSet for the current time and this
        // position; when it is null, only the plain title is shown.
        String tablayouttitle2String = DateUtils2.getFormatTimeOffSet(new Date(), position, false);
        if(tablayouttitle2String != null) {
            String fomatString = tablayouttitle + "\n" + tablayouttitle2String;
            // The span starts just after the newline, so only the date line is shrunk to 70%; for
            // example, a 3-char title and a 5-char date give 9 chars, with the span over indices 4
            // to 9.
            int size1 = tablayouttitle.length() + 1;
            int size2 = fomatString.length();
            SpannableString spanStr = new SpannableString(fomatString);
            RelativeSizeSpan span = new RelativeSizeSpan(0.7F);
            spanStr.setSpan(span, size1, size2, 0);
            return spanStr;
        }
        return tablayouttitle;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        if (o instanceof RecyclerView.ViewHolder) {
            return ((RecyclerView.ViewHolder) o).itemView == view;
        }
        if (o instanceof Fragment) {
            return ((Fragment) o).getView() == view;
        }
        return false;
    }

    /**
     * 若object是ViewHolder，则从容器中移除其视图并放回回收池，然后交给父类销毁
     *
     * @param container
     * @param position
     * @param object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof RecyclerView.ViewHolder) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) object;
            container.removeView(holder.itemView);
            mRecycledViewPool.putRecycledView(holder);
        }
        super.destroyItem(container, position, object);
    }

    public interface FragmentProvider {

        Fragment getFragment(int position);
    }
}
