/*
 * A ViewFlipper that owns four filter panels, creates them once in the constructor and switches
 * between them by child index. Each show method hands its data and the stored sure-click listener
 * to one panel, then displays it through showFilterByIndex. The listener reaches a panel only when
 * that panel is shown. setClickListener must therefore be called before the show calls for a panel
 * to receive it.
 */
package com.renmera.privateCoach.view.homepopview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;

import java.util.List;

/**
 * Children are added in constructor order, so child index equals INDEX_FILTER_DEFAULT (0),
 * INDEX_FILTER_TIME (1), INDEX_FILTER (2) and INDEX_FILTER_V3 (3, the coach channel's filter). No
 * child exists for -1, and ViewFlipper wraps it to the last child.
 */
public class FilterViewFlipper extends ViewFlipper {

    public static final int SORT_DEFAULT = 0;

    public static final int INDEX_FILTER_NONE = -1;
    public static final int INDEX_FILTER_DEFAULT = 0;
    public static final int INDEX_FILTER_TIME = 1;
    public static final int INDEX_FILTER = 2;
    /**
     * Shares the value 3 with INDEX_FILTER_V3, so passing it to showFilterByIndex displays the V3
     * panel.
     */
    public static final int INDEX_FILTER_TIME_INNER = 3;
    public static final int INDEX_FILTER_V3 = 3;


    private CoachFilterDefaultView mFilterDefault;
    private CoachFilterViewV2 mCoachFilterViewV2;
    private CoachFilterViewV2 mCoachTimeFilterViewV2;
    private CoachFilterViewV3 mCoachFilterViewV3;
    private OnSureClickListener mClickListener;


    public FilterViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFilterDefault = new CoachFilterDefaultView(context);
        mFilterDefault.setIndex(INDEX_FILTER_DEFAULT);
        addView(mFilterDefault, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // The time filter and the general filter are two separate CoachFilterViewV2 instances,
        // each holding its own data and listener.
        mCoachTimeFilterViewV2 = new CoachFilterViewV2(context);
        mCoachTimeFilterViewV2.setIndex(INDEX_FILTER_TIME);
        addView(mCoachTimeFilterViewV2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mCoachFilterViewV2 = new CoachFilterViewV2(context);
        mCoachFilterViewV2.setIndex(INDEX_FILTER);
        addView(mCoachFilterViewV2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        mCoachFilterViewV3 = new CoachFilterViewV3(context);
        mCoachFilterViewV3.setIndex(INDEX_FILTER_V3);
        addView(mCoachFilterViewV3, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Always gives the current listener to the default panel, but replaces its data only when data
     * is non-null. The other show methods pass null, so the default panel keeps its last data
     * while a different child is displayed.
     */
    public void showFilterByIndex(int index, List<CoachBigFilterBean.DataBean> data) {
        if (data != null) {
            mFilterDefault.setData(data);
        }
        mFilterDefault.setClickListener(mClickListener);
        setDisplayedChild(index);
    }

    public void showTimeFilter(List<CoachBigFilterBean.DataBean> data) {
        mCoachTimeFilterViewV2.setData(data);
        mCoachTimeFilterViewV2.setClickListener(mClickListener);
        showFilterByIndex(INDEX_FILTER_TIME, null);
    }

    public void showFilter(List<CoachBigFilterBean.DataBean> data) {
        mCoachFilterViewV2.setData(data);
        mCoachFilterViewV2.setClickListener(mClickListener);
        showFilterByIndex(INDEX_FILTER, null);
    }

    public void showFilterV3(List<CoachBigFilterBeanV3.Filter> data) {
        mCoachFilterViewV3.setData(data);
        mCoachFilterViewV3.setClickListener(mClickListener);
        showFilterByIndex(INDEX_FILTER_V3, null);
    }

    /**
     * Only stored here; panels receive it on their next show call, so panels already shown keep
     * the previous listener.
     */
    public void setClickListener(OnSureClickListener listener) {
        mClickListener = listener;
    }

    public interface OnSureClickListener {
        void onSureClick(Intent intent);
    }
}
