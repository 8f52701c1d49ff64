/*
 * Drives a bar of filter tabs and a store picker. setFilterOptions shows, labels and tags each tab
 * from the server's SearchTopMenu list, and each tap is routed by the menu type in that tag. The
 * three popup tabs store their type in mFilterIndex, turn their arrow up and call onFilterClick.
 * showPopupFilter then fills the popup that was created on attach, and a choice comes back through
 * filter(), which restyles the tab and forwards the Intent to onSureClick. The price tab instead
 * toggles at once and builds the same Intent itself. Each close of the popup resets mFilterIndex
 * to -1.
 */
package com.renmera.fitness.main.course3.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.common.business.manager.UserInfoManager;
import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ViewUtils;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.util.GroupLoggerUtil;
import com.renmera.fitness.main.course3.group.view.popview.FilterPopupWindow;
import com.renmera.fitness.main.course3.group.view.popview.PopFilterViewFlipper;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述：分组筛选
 */
public class GroupFilterView extends ConstraintLayout implements View.OnClickListener, GroupFilterCallback {
    private Context mContext;
    private TextView mFilterTV;
    private TextView mStoreNameTV;
    private TextView mFilterDefaultTV;
    private TextView mFilterCoachTV;
    private CustomTextView mFilterPriceTV;
    private FilterPopupWindow mPopupWindow;//筛选弹框
    /**
     * Tab kinds, compared with SearchTopMenu.getMenuType() and with the GROUP_SMART_FILTER_INDEX
     * extra.
     */
    private static final int TYPE_FILTER = 3;
    private static final int TYPE_DEFAULT = 2;
    private static final int TYPE_COACH = 1;
    private static final int TYPE_PRICE = 4;
    /**
     * Kind of popup tab that is open, or -1 when none is; the price toggle never sets it.
     */
    private int mFilterIndex = -1;
    /**
     * Sort label last returned by the popup, which setFilterState writes into the sort tab.
     */
    private String mSortText;

    /**
     * On/off state of the price toggle, flipped in onClick before the tap is handled and sent as
     * GROUP_SMART_FILTER_IS_SELECT.
     */
    private boolean mIsSelected;

    /**
     * onFilterClick fires after a popup tab has been marked open in mFilterIndex; onSureClick
     * receives a finished choice as an Intent carrying the GROUP_SMART_FILTER_* extras.
     */
    public interface FilterClickListener {
        void onFilterClick();

        void onSureClick(Intent data);
    }

    /**
     * Every tab path calls this without a null check, so it must be set before the first tap.
     */
    private FilterClickListener mOnFilterClickListener;

    public GroupFilterView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public GroupFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public GroupFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.e("devuser", "GroupFilterView-onAttachedToWindow");
        // The cast requires an Activity context. Because the popup only exists from here on,
        // showPopupFilter and the popup tab toggles work only while the bar is attached.
        mPopupWindow = new FilterPopupWindow((Activity) mContext);
        // Any close, whether from outside or by code, clears the open tab and turns all arrows
        // down.
        mPopupWindow.setOnDismissListener(() -> {
            mFilterIndex = -1;
            updateState(-1);
        });
        // A tap on the open tab is left to that tab, whose click closes the popup. Otherwise the
        // tap would close it from outside first, and the click would open it again.
        mPopupWindow.setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE && isOnOpenTab(event));
    }

    private boolean isOnOpenTab(MotionEvent event) {
        // Only popup tabs can be open. For -1 or the price type this yields null, and the touch is
        // not claimed.
        View tab = mFilterIndex == TYPE_DEFAULT ? mFilterDefaultTV
                : mFilterIndex == TYPE_COACH ? mFilterCoachTV
                : mFilterIndex == TYPE_FILTER ? mFilterTV : null;
        return tab != null && ViewUtils.isTouchOn(tab, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.e("devuser", "GroupFilterView-onDetachedFromWindow");
        // Dismissing first lets the dismiss listener reset mFilterIndex and the arrows before the
        // popup is dropped.
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnFilterClickListener(FilterClickListener listener) {
        this.mOnFilterClickListener = listener;
    }

    /**
     * Expects mFilterIndex to already name the tab, as set by the tab click just before
     * onFilterClick. For example, with mFilterIndex 1 the coach tab's tagged menu goes to
     * showFilterCoach.
     */
    public void showPopupFilter() {
        mPopupWindow.show(this);
        PopFilterViewFlipper filterViewFlipper = mPopupWindow.getFilterViewFlipper();
        // A choice is applied first, and the index is cleared before dismiss so the tab is no
        // longer treated as open.
        filterViewFlipper.setClickListener(data -> {
            filter(data);
            mFilterIndex = -1;
            mPopupWindow.dismiss();
        });
        if (mFilterIndex == TYPE_DEFAULT) {
            Object tag = mFilterDefaultTV.getTag();
            // An untagged tab was never supplied by setFilterOptions. The popup is already shown
            // at this point, but the flipper gets no content and no close-on-click listener.
            if (tag == null || !(tag instanceof ScheduleListFilterBeanV5.DataBean.SearchTopMenu)) {
                return;
            }
            filterViewFlipper.showFilterDefault((ScheduleListFilterBeanV5.DataBean.SearchTopMenu) tag);
        } else if (mFilterIndex == TYPE_COACH) {
            Object tag = mFilterCoachTV.getTag();
            if (tag == null || !(tag instanceof ScheduleListFilterBeanV5.DataBean.SearchTopMenu)) {
                return;
            }
            filterViewFlipper.showFilterCoach((ScheduleListFilterBeanV5.DataBean.SearchTopMenu) tag);
        } else if (mFilterIndex == TYPE_FILTER) {
            Object tag = mFilterTV.getTag();
            if (tag == null || !(tag instanceof ScheduleListFilterBeanV5.DataBean.SearchTopMenu)) {
                return;
            }
            filterViewFlipper.showFilter((ScheduleListFilterBeanV5.DataBean.SearchTopMenu) tag);
        }
        // A click on the flipper view itself closes the popup.
        filterViewFlipper.setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    private void filter(Intent data) {
        // A missing index defaults to 0, which matches no tab, so only the listener sees that
        // result.
        boolean isSelect = data.getBooleanExtra("GROUP_SMART_FILTER_IS_SELECT", false);
        int index = data.getIntExtra("GROUP_SMART_FILTER_INDEX", 0);
        if (index == TYPE_DEFAULT) {
            // Only the sort result carries a label. A missing extra leaves mSortText null, and the
            // sort tab then shows no text.
            mSortText = data.getStringExtra("GROUP_SMART_FILTER_SORT_TEXT");
        }
        setFilterState(isSelect, index);
        mOnFilterClickListener.onSureClick(data);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        // Each popup tab and the price toggle dispatch through performFilterClick by their tag. A
        // click on lay_filter matches none of these ids and only reaches the tracking call.
        int id = v.getId();
        if (id == R.id.tv_filter_default) {
            performFilterClick(v);
            GroupLoggerUtil.logTrack("GroupClassScreenSort");
        } else if (id == R.id.tv_filter_coach) {
            performFilterClick(v);
            GroupLoggerUtil.logTrack("GroupClassScreenCoach");
        } else if (id == R.id.tv_filter) {
            performFilterClick(v);
            GroupLoggerUtil.logTrack("GroupClassScreenMore");
        } else if (id == R.id.tv_filter_price) {
            // Signed-out users are sent to login, and the toggle is left unchanged.
            if (!UserInfoManager.isLogin()) {
                RouterHelper.goToLogin(mContext, "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The state flips before performFilterClick so that onFilterPriceClick styles and
            // reports the new value; a first tap sends true.
            if (!mIsSelected) {
                mIsSelected = true;
            } else {
                mIsSelected = false;
            }
            performFilterClick(v);
            // The tracking payload is best effort: a JSON failure is swallowed.
            try {
                JSONObject jo = new JSONObject();
                jo.put("free", mIsSelected);
                GroupLoggerUtil.logTrack("GroupClassScreenFree", jo);
            } catch (Exception ignored) {

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void performFilterClick(View view) {
        // The tag set by setFilterOptions picks the handler, not the view id. An untagged tab or
        // an unknown type does nothing.
        Object tag = view.getTag();
        if (tag != null && tag instanceof ScheduleListFilterBeanV5.DataBean.SearchTopMenu) {
            switch (((ScheduleListFilterBeanV5.DataBean.SearchTopMenu) tag).getMenuType()) {
                case TYPE_DEFAULT:
                    onFilterDefaultClick(view);
                    break;
                case TYPE_COACH:
                    onFilterCoachClick(view);
                    break;
                case TYPE_FILTER:
                    onFilterClick(view);
                    break;
                case TYPE_PRICE:
                    onFilterPriceClick(view);
                    break;
            }
        }
    }

    private void onFilterDefaultClick(View view) {
        // A second tap on the open tab closes it: mFilterIndex 2 becomes -1 and all arrows point
        // down. Otherwise this tab becomes the open one, with its arrow up, before the listener is
        // told.
        if (mFilterIndex == TYPE_DEFAULT) {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            updateState(-1);
            return;
        }
        updateState(TYPE_DEFAULT);
        mFilterIndex = TYPE_DEFAULT;
        mOnFilterClickListener.onFilterClick();
    }

    private void onFilterCoachClick(View view) {
        // Same toggle as the sort tab, for the coach type.
        if (mFilterIndex == TYPE_COACH) {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            updateState(-1);
            return;
        }
        updateState(TYPE_COACH);
        mFilterIndex = TYPE_COACH;
        mOnFilterClickListener.onFilterClick();
    }

    private void onFilterClick(View view) {
        // Same toggle as the sort tab, for the more-filters type.
        if (mFilterIndex == TYPE_FILTER) {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            updateState(-1);
            return;
        }
        updateState(TYPE_FILTER);
        mFilterIndex = TYPE_FILTER;
        mOnFilterClickListener.onFilterClick();
    }

    private void onFilterPriceClick(View view) {
        // This tab applies at once. It restyles the toggle, closes any open popup, and hands the
        // listener an Intent with the same extras the popup returns, so onSureClick handles both
        // paths alike. The null check lets it run while detached.
        setFilterState(mIsSelected, TYPE_PRICE);
        mFilterIndex = -1;
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        updateState(-1);
        Intent data = new Intent();
        data.putExtra("GROUP_SMART_FILTER_IS_SELECT", mIsSelected);
        data.putExtra("GROUP_SMART_FILTER_INDEX", TYPE_PRICE);
        mOnFilterClickListener.onSureClick(data);
    }

    /**
     * An up arrow marks the open popup tab, and every other tab points down. Passing -1 or the
     * price type turns all three down, and the price toggle never gets an arrow.
     */
    private void updateState(int index) {
        if (index == TYPE_DEFAULT) {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        } else if (index == TYPE_COACH) {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        } else if (index == TYPE_FILTER) {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
        } else {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        }
    }

    private void init() {
        // Inflates into this layout, so the children found below belong to the bar itself.
        inflate(mContext, R.layout.group_filter_view, this);
        mFilterTV = findViewById(R.id.tv_filter);
        mFilterTV.setOnClickListener(this);
        mStoreNameTV = findViewById(R.id.tv_filter_shop);
        // The store tab opens the multi-select store list for the current city instead of a popup.
        mStoreNameTV.setOnClickListener((View v) -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            GroupLoggerUtil.logTrack("GroupClassScreenStore");
            Bundle bundle = new Bundle();
            bundle.putString("origin_type", "1");
            bundle.putString("origin_name", "1");
            bundle.putString("sceneType", "5");
            bundle.putString("toolbar_title", "选择门店");
            bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
            bundle.putBoolean("isMulti", true);
            RouterHelper.goRouter(mContext, "/platform/storeListAndMap", bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mFilterDefaultTV = findViewById(R.id.tv_filter_default);
        mFilterDefaultTV.setOnClickListener(this);
        mFilterCoachTV = findViewById(R.id.tv_filter_coach);
        mFilterCoachTV.setOnClickListener(this);
        mFilterPriceTV = findViewById(R.id.tv_filter_price);
        mFilterPriceTV.setOnClickListener(this);
        findViewById(R.id.lay_filter).setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void setStoreName(int checkNum) {
        // Zero means no store is checked and shows the all-stores text in color_8A8697. Otherwise
        // the count fills R.string.group_store in color_FF5A20, so 3 is passed as "3".
        if (checkNum == 0) {
            mStoreNameTV.setText("全部门店");
            mStoreNameTV.setTextColor(mContext.getResources().getColor(R.color.color_8A8697));
        } else {
            mStoreNameTV.setText(mContext.getString(R.string.group_store, "" + checkNum));
            mStoreNameTV.setTextColor(mContext.getResources().getColor(R.color.color_FF5A20));
        }
    }

    /**
     * 设置筛选类型
     */
    private void setFilterState(boolean isSelected, int index) {
        // Selected tabs use color_FF5A20 and unselected ones color_8A8697. Only the sort tab also
        // takes the label in mSortText, and other indexes, such as 0, change nothing.
        if (index == TYPE_DEFAULT) {
            mFilterDefaultTV.setText(mSortText);
            mFilterDefaultTV.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_FF5A20) :
                    ContextCompat.getColor(getContext(), R.color.color_8A8697));
        } else if (index == TYPE_COACH) {
            mFilterCoachTV.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_FF5A20) :
                    ContextCompat.getColor(getContext(), R.color.color_8A8697));
        } else if (index == TYPE_FILTER) {
            mFilterTV.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_FF5A20) :
                    ContextCompat.getColor(getContext(), R.color.color_8A8697));
        } else if (index == TYPE_PRICE) {
            // The toggle keeps a transparent fill and switches its stroke and text colour
            // together.
            if (isSelected) {
                mFilterPriceTV.setSolidColor(getResources().getColor(android.R.color.transparent));
                mFilterPriceTV.setNormalStrokeColor(getResources().getColor(R.color.color_FF5A20));
                mFilterPriceTV.setTextColor(getResources().getColor(R.color.color_FF5A20));
            } else {
                mFilterPriceTV.setSolidColor(getResources().getColor(android.R.color.transparent));
                mFilterPriceTV.setNormalStrokeColor(getResources().getColor(R.color.color_8A8697));
                mFilterPriceTV.setTextColor(getResources().getColor(R.color.color_8A8697));
            }
        }
    }

    @Override
    public void setFilterOptions(List<ScheduleListFilterBeanV5.DataBean.SearchTopMenu> topMenuList) {
        // Every tab is hidden first, so a tab missing from the new list stays hidden. A null or
        // empty list leaves all four hidden.
        mFilterDefaultTV.setVisibility(GONE);
        mFilterCoachTV.setVisibility(GONE);
        mFilterTV.setVisibility(GONE);
        mFilterPriceTV.setVisibility(GONE);
        if (topMenuList == null || topMenuList.size() == 0) {
            return;
        }
        TextView filterTV;
        // Each known menu type shows its tab with the server's name and keeps the menu as the tag
        // that performFilterClick and showPopupFilter read. Unknown types are skipped, and a
        // repeated type overwrites the earlier one's text and tag.
        for (ScheduleListFilterBeanV5.DataBean.SearchTopMenu topMenu : topMenuList) {
            filterTV = null;
            switch (topMenu.getMenuType()) {
                case TYPE_DEFAULT:
                    filterTV = mFilterDefaultTV;
                    break;
                case TYPE_COACH:
                    filterTV = mFilterCoachTV;
                    break;
                case TYPE_FILTER:
                    filterTV = mFilterTV;
                    break;
                case TYPE_PRICE:
                    filterTV = mFilterPriceTV;
                    break;
            }
            if (filterTV != null) {
                filterTV.setVisibility(VISIBLE);
                filterTV.setText(topMenu.getMenuName());
                filterTV.setTag(topMenu);
            }
        }
    }
}
