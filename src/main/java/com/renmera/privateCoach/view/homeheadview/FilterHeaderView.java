/*
 * Header bar for the coach list that shows the selected store's name, distance, coach-area size
 * and a store tag, plus a filter button. It implements FilterHeaderCallback, and the host drives
 * it through that interface: setStoreName or setRegionName fill the location line, setFilterState
 * colors the filter text, and toggleMyStoreTagVisibility shows the tag. Clicks on the filter text
 * and on the rest of the header go to a FilterHeaderListener set through setOnClickHeaderListener.
 * With no listener set, a click only reaches the tracking calls.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 首页头部view  选择仓库
 *
 */
public class FilterHeaderView extends ConstraintLayout implements FilterHeaderCallback {
    private TextView tv_filter;
    private TextView tv_store_name;
    private TextView tv_store_tag;
    private TextView tv_distance;
    private TextView tv_coach_area;
    private View v_divider_location;

    private Context mContext;
    /**
     * Stays null until setOnClickHeaderListener is called; both click handlers check for null
     * before calling it.
     */
    private FilterHeaderListener onClickHeaderListener;

    /**
     * 首页头部事件回调
     */
    public interface FilterHeaderListener {
        void onSelectStoreClick();

        /**
         * 进入筛选页面
         */
        void onFilterClick();

        void onFilterTimeClick(View v);

        void onFilterDefaultClick(View v);

        void onFilterTimeInnerClick(View v);

        void onFilterCLickV2(View v);
    }

    /**
     * 私教频道筛选头部事件回调：另有筛选V3和排序的点击
     */
    public interface FilterHeaderClickListener extends FilterHeaderListener {
        void onFilterClickV3(View v);

        void onFilterSortClick(View v);
    }

    public FilterHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FilterHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FilterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    public void setOnClickHeaderListener(FilterHeaderListener listener) {
        onClickHeaderListener = listener;
    }

    private void init() {
        // The three-argument inflate attaches the layout to this view, so the lookups below find
        // its children.
        inflate(mContext, R.layout.coach_filter_header_view, this);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_store_tag = (TextView) findViewById(R.id.tv_store_tag);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_coach_area = (TextView) findViewById(R.id.tv_coach_area);
        v_divider_location = findViewById(R.id.v_divider_location);

        // The filter text handles its own click, so tapping it calls onFilterClick and does not
        // also trigger the whole-header store-selection click.
        tv_filter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onClickHeaderListener != null) {
                    onClickHeaderListener.onFilterClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if (onClickHeaderListener != null) {
                    onClickHeaderListener.onSelectStoreClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setFilterName(List<CoachBigFilterBeanV2.Data> filterName) {

    }

    @Override
    public void setStoreName(String storeName, String distance, String coachArea, String storeTag) {
        tv_store_name.setText(storeName);
        if (isInvalidDistance(distance)) {
            tv_distance.setVisibility(GONE);
        } else {
            tv_distance.setText("距离" + distance);
            tv_distance.setVisibility(VISIBLE);
        }

        if (isInvalidArea(coachArea)) {
            tv_coach_area.setVisibility(GONE);
        } else {
            // The area is shown between a text prefix and the square-metre sign; for example, area
            // "80" displays as the prefix followed by 80㎡.
            tv_coach_area.setText("私教区" + coachArea + "㎡");
            tv_coach_area.setVisibility(VISIBLE);
        }
        if (isInvalidDistance(distance) || isInvalidArea(coachArea)) {
            v_divider_location.setVisibility(GONE);
        } else {
            v_divider_location.setVisibility(VISIBLE);
        }
    }

    private boolean isInvalidArea(String coachArea) {
        return TextUtils.isEmpty(coachArea) || "0".equals(coachArea);
    }

    /**
     * Only empty, "0" and "0km" count as invalid, so "0.0km" is still shown.
     */
    private boolean isInvalidDistance(String distance) {
        return TextUtils.isEmpty(distance) || "0".equals(distance) || "0km".equals(distance);
    }

    @Override
    public void setRegionName(String regionName) {
        tv_store_name.setText(regionName);
        tv_distance.setVisibility(GONE);
        tv_coach_area.setVisibility(GONE);
        v_divider_location.setVisibility(GONE);
    }

    @Override
    public void setFilterState(boolean hasFilter, int courseId, String locationName) {
        // The filter text uses the main theme color while a filter is active and a fixed color
        // otherwise.
        tv_filter.setTextColor(hasFilter ? ContextCompat.getColor(getContext(), R.color.color_main) : Color.parseColor("#ff534e63"));
    }

    @Override
    public void toggleMyStoreTagVisibility(boolean isVisible) {
        tv_store_tag.setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void updateState(int position) {

    }
}
