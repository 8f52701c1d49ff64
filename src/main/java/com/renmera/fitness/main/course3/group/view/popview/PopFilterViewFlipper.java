/*
 * A ViewFlipper that holds three filter panels, added in the order coach, default, filter, and
 * switches between them by index. Each show method hands its panel the SearchTopMenu and the
 * current OnSureClickListener before flipping to it. setClickListener therefore has to be called
 * before a show method for that panel to receive the listener.
 */
package com.renmera.fitness.main.course3.group.view.popview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;

public class PopFilterViewFlipper extends ViewFlipper {
    private FilterCoachView mCoachFilterView;
    private FilterDefaultView mFilterDefaultView;
    private FilterView mFilterView;
    private OnSureClickListener mClickListener;

    public static final int INDEX_FILTER_NONE = -1;
    public static final int INDEX_FILTER_COACH = 1;//教练
    public static final int INDEX_FILTER_DEFAULT = 2;//默认排序
    public static final int INDEX_FILTER_LEFT_MENU = 99;//左侧菜单
    public static final int INDEX_FILTER = 3;//筛选
    public static final int INDEX_FILTER_PRICE = 4;//价格筛选
    public static final int SORT_DEFAULT = 0;//默认排序
    public static final int SORT_PRICE = 1;//价格排序

    public PopFilterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Add order matters: showFilterByIndex assumes the coach panel is child 0, the default
        // panel child 1 and the filter panel child 2.
        mCoachFilterView = new FilterCoachView(context);
        mCoachFilterView.setIndex(INDEX_FILTER_COACH);
        addView(mCoachFilterView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));


        mFilterDefaultView = new FilterDefaultView(context);
        mFilterDefaultView.setIndex(INDEX_FILTER_DEFAULT);
        addView(mFilterDefaultView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        mFilterView = new FilterView(context);
        mFilterView.setIndex(INDEX_FILTER);
        addView(mFilterView, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

    }


    private void showFilterByIndex(int index) {
        // The index constants are 1-based while ViewFlipper children are 0-based, e.g.
        // INDEX_FILTER = 3 shows child 2; only 1, 2 and 3 correspond to added panels.
        setDisplayedChild(index - 1);
    }

    public void showFilterDefault(ScheduleListFilterBeanV5.DataBean.SearchTopMenu menu) {
        mFilterDefaultView.setData(menu);
        mFilterDefaultView.setClickListener(mClickListener);
        showFilterByIndex(PopFilterViewFlipper.INDEX_FILTER_DEFAULT);
    }
    public void showFilterCoach(ScheduleListFilterBeanV5.DataBean.SearchTopMenu menu) {
        mCoachFilterView.setData(menu);
        mCoachFilterView.setClickListener(mClickListener);
        showFilterByIndex(PopFilterViewFlipper.INDEX_FILTER_COACH);
    }

    public void showFilter(ScheduleListFilterBeanV5.DataBean.SearchTopMenu menu) {
        mFilterView.setData(menu);
        mFilterView.setClickListener(mClickListener);
        showFilterByIndex(PopFilterViewFlipper.INDEX_FILTER);
    }


    /**
     * Callback through which a panel hands back its result Intent when the user confirms.
     */
    public interface OnSureClickListener {
        void onSureClick(Intent resultIntent);
    }

    public void setClickListener(OnSureClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }
}
