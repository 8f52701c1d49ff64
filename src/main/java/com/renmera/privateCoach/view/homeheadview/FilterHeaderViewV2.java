/*
 * Renders a coach-list header showing the chosen store and its distance, plus up to four filter
 * controls that the host drives and listens to. The host fills the filter labels from a menu list
 * with setFilterName, then reflects selection with setFilterState and arrow direction with
 * updateState. Taps on any control come back through onClick, which forwards them to the
 * FilterHeaderListener set with setOnClickHeaderListener. The view keeps only one piece of its own
 * state: whether the inner time chip is selected. That flag is set by the host through
 * setFilterState and flipped by taps.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FilterHeaderViewV2 extends ConstraintLayout implements View.OnClickListener, FilterHeaderCallback {

    private TextView mStoreNameTV;
    private TextView mDistanceTV;
    private TextView mFilterTimeTV;
    private TextView mFilterTV;
    private TextView mFilterDefaultTV;
    private CustomTextView mFilterTimeInnerTV;
    private CustomImageView mImgStore;

    private Context mContext;
    /**
     * Receives every forwarded tap; while it is null, onClick records the click for analytics and
     * forwards nothing.
     */
    private FilterHeaderView.FilterHeaderListener onClickHeaderListener;
    /**
     * Selection state of the inner time chip, written by setFilterState type 3 and flipped on each
     * tap, so both paths have to agree on its current value.
     */
    private boolean mIsTimeInnerSelected;
    public FilterHeaderViewV2(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public FilterHeaderViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public FilterHeaderViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void setOnClickHeaderListener(FilterHeaderView.FilterHeaderListener onClickHeaderListener) {
        this.onClickHeaderListener = onClickHeaderListener;
    }

    /**
     * Inflates the layout into this view and makes this object the click listener for the four
     * filter labels, the lay_filter container and the header itself. onClick tells the taps apart
     * by view id.
     */
    private void init() {
        inflate(mContext, R.layout.coach_filter_header_view_v2, this);
        mFilterTV = (TextView) findViewById(R.id.tv_filter);
        mFilterTV.setOnClickListener(this);

        mStoreNameTV = (TextView) findViewById(R.id.tv_store_name);
        mDistanceTV = (TextView) findViewById(R.id.tv_distance);

        mFilterDefaultTV = (TextView) findViewById(R.id.tv_filter_default);
        mFilterDefaultTV.setOnClickListener(this);

        mFilterTimeTV = (TextView) findViewById(R.id.tv_filter_time);
        mFilterTimeTV.setOnClickListener(this);

        mFilterTimeInnerTV = findViewById(R.id.tv_filter_time_inner);
        mFilterTimeInnerTV.setOnClickListener(this);
        mImgStore = findViewById(R.id.img_store);
        findViewById(R.id.lay_filter).setOnClickListener(this);
        this.setOnClickListener(this);
    }

    /**
     * The store image is loaded only for a non-empty URL, so an empty URL leaves the image view as
     * it was.
     */
    public void setStoreName(String storeName, String distance, String areaName, String imgUrl) {
        mStoreNameTV.setText(storeName);
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoadFactory.getLoad().loadRoundImage(mImgStore, ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, imgUrl), DensityUtils.dip2px(3), 0);
        }
        if (isInvalidDistance(distance)) {
            mDistanceTV.setVisibility(GONE);
            // Deferred with post so the distance label has been measured before the store name's
            // maximum width is worked out from it.
            mDistanceTV.post(new Runnable() {
                @Override
                public void run() {
                    int distanceWidth = mDistanceTV.getMeasuredWidth();
                    mStoreNameTV.setMaxEms(30);
                    // With no distance shown the reserve is 47dp instead of 67dp; at density 3,
                    // 47dp is 141px, so a 1080px screen caps the name at 939px minus the measured
                    // distance width.
                    mStoreNameTV.setMaxWidth(DensityUtils.getDisplayWidth() - (distanceWidth + DensityUtils.dip2px(47)));
                }
            });

        } else {
            mDistanceTV.setText("距离" + distance);
            mDistanceTV.setVisibility(VISIBLE);
            mDistanceTV.post(new Runnable() {
                @Override
                public void run() {
                    // With the label visible, at density 3 a 150px distance label plus 67dp
                    // (201px) on a 1080px screen leaves 729px for the store name.
                    int distanceWidth = mDistanceTV.getMeasuredWidth();
                    mStoreNameTV.setMaxEms(30);
                    mStoreNameTV.setMaxWidth(DensityUtils.getDisplayWidth() - (distanceWidth + DensityUtils.dip2px(67)));
                }
            });

        }

    }

    /**
     * Only an empty string, "0" and "0km" count as no distance; a value such as "0.0km" is still
     * shown.
     */
    private boolean isInvalidDistance(String distance) {
        return TextUtils.isEmpty(distance) || "0".equals(distance) || "0km".equals(distance);
    }

    /**
     * Hides the distance without recomputing the name's maximum width, so the limit set by the
     * last setStoreName call stays in force.
     */
    public void setRegionName(String storeName) {
        mStoreNameTV.setText(storeName);
        mDistanceTV.setVisibility(GONE);
    }

    /**
     * filtrateType selects the control: 0 is the default-sort label, 1 the time label, 2 the
     * filter label and 3 the inner time chip; any other value changes nothing. Only type 0 changes
     * text, and type 3 also restyles the chip's stroke.
     */
    public void setFilterState(boolean isSelect, int filtrateType, String filterName) {
        if (filtrateType == 0) {
            if (isSelect) {
                mFilterDefaultTV.setText(filterName);
            } else {
                // When deselected, the host-supplied name is replaced by the fixed default-sort
                // label.
                mFilterDefaultTV.setText("默认排序");
            }
            mFilterDefaultTV.setTextColor(isSelect ? ContextCompat.getColor(getContext(), R.color.coach_color_ff6040) : ContextCompat.getColor(getContext(), R.color.coach_color_8A8697));
        } else if (filtrateType == 1) {
            mFilterTimeTV.setTextColor(isSelect ? ContextCompat.getColor(getContext(), R.color.coach_color_ff6040) : ContextCompat.getColor(getContext(), R.color.coach_color_8A8697));
        } else if (filtrateType == 2) {
            mFilterTV.setTextColor(isSelect ? ContextCompat.getColor(getContext(), R.color.coach_color_ff6040) : ContextCompat.getColor(getContext(), R.color.coach_color_8A8697));
        } else if (filtrateType == 3) {
            // Stored so the next tap on the chip toggles from the state the host set here.
            mIsTimeInnerSelected = isSelect;
            if (isSelect) {
                mFilterTimeInnerTV.setStrokeColorAndWidth(DensityUtils.dip2px(1), getResources().getColor(R.color.coach_color_ff6040));
                mFilterTimeInnerTV.setTextColor(getResources().getColor(R.color.coach_color_ff6040));
            } else {
                mFilterTimeInnerTV.setStrokeColorAndWidth(DensityUtils.dip2px(1), getResources().getColor(R.color.coach_color_a9adb9));
                mFilterTimeInnerTV.setTextColor(getResources().getColor(R.color.coach_color_8A8697));
            }
        }
    }

    @Override
    public void toggleMyStoreTagVisibility(boolean visible) {

    }

    /**
     * Menu entries map by position: index 0 to the default-sort label, 1 to the time label and 2
     * to the filter label; extra entries are ignored.
     */
    public void setFilterName(List<CoachBigFilterBeanV2.Data> menuList) {
        // A null or empty list hides the time and filter labels but leaves the default-sort label
        // as it was.
        if (menuList == null || menuList.size() == 0) {
            mFilterTimeTV.setVisibility(GONE);
            mFilterTV.setVisibility(GONE);
            return;
        }

        int size = menuList.size();
        CoachBigFilterBeanV2.Data defaultFilter = (size >= 1) ? menuList.get(0) : null;
        CoachBigFilterBeanV2.Data mTimeFilter = (menuList.size() >= 2) ? menuList.get(1) : null;
        CoachBigFilterBeanV2.Data otherFilter = (menuList.size() >= 3) ? menuList.get(2) : null;

        // Each label is shown only if its entry exists and has a non-empty name. With two named
        // entries, the default and time labels show and the filter label is hidden.
        if (defaultFilter != null && !TextUtils.isEmpty(defaultFilter.getMenuName())) {
            mFilterDefaultTV.setVisibility(VISIBLE);
            mFilterDefaultTV.setText(defaultFilter.getMenuName());
        } else {
            mFilterDefaultTV.setVisibility(GONE);
        }

        if (mTimeFilter != null && !TextUtils.isEmpty(mTimeFilter.getMenuName())) {
            mFilterTimeTV.setVisibility(VISIBLE);
            mFilterTimeTV.setText(mTimeFilter.getMenuName());
        } else {
            mFilterTimeTV.setVisibility(GONE);
        }

        if (otherFilter != null && !TextUtils.isEmpty(otherFilter.getMenuName())) {
            mFilterTV.setVisibility(VISIBLE);
            mFilterTV.setText(otherFilter.getMenuName());
        } else {
            mFilterTV.setVisibility(GONE);
        }


    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        // Without a listener the click is still tracked, but no callback runs and the chip's flag
        // is not toggled.
        if (onClickHeaderListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        int viewResId = view.getId();
        if (viewResId == R.id.tv_filter_default) {
            onClickHeaderListener.onFilterDefaultClick(view);
        } else if (viewResId == R.id.tv_filter_time) {
            onClickHeaderListener.onFilterTimeClick(view);
        } else if (viewResId == R.id.tv_filter_time_inner) {
            // The flag is flipped before the callback, and the new value is put in the view's tag
            // as a Boolean so the listener can read it from the view.
            if (!mIsTimeInnerSelected) {
                mIsTimeInnerSelected = true;
            } else {
                mIsTimeInnerSelected = false;
            }
            view.setTag(mIsTimeInnerSelected);
            onClickHeaderListener.onFilterTimeInnerClick(view);
        } else if (viewResId == R.id.tv_filter) {
            onClickHeaderListener.onFilterCLickV2(view);
        } else if (viewResId != R.id.lay_filter) {
            onClickHeaderListener.onSelectStoreClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateState(int status) {
        if (status == 0) {//默认排序
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_up, 0);
            mFilterTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
        } else if (status == 1) {//时间
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
            mFilterTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_up, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
        } else if (status == 2) {//筛选
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
            mFilterTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_up, 0);
        } else {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
            mFilterTimeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.renmera.privateCoach.R.mipmap.coach_icon_arrow_down, 0);
        }

    }

}
