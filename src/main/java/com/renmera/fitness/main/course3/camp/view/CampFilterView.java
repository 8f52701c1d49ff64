/*
 * Shows a filter bar for a camp list with a store picker, a sort tab, a coach tab and a price
 * toggle, and drives a popup panel for the sort and coach tabs. A tab click records the open tab
 * in mFilterIndex, flips its arrow and calls the FilterListener; showPopupFilter then opens the
 * popup and picks the panel from that index. Confirming in the panel, or toggling price, updates
 * the tab's look and passes an Intent of filter extras to onSureClick. The popup exists only
 * between attach and detach, and every dismissal resets the index and the arrows.
 */
package com.renmera.fitness.main.course3.camp.view;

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

import com.common.business.router.RouterHelper;
import com.common.business.utils.CityUtils;
import com.common.business.utils.ViewUtils;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.track.CampLogger;
import com.renmera.fitness.main.course3.camp.view.popview.CampPopFilterViewFlipper;
import com.renmera.fitness.main.course3.camp.view.popview.CampPopFilterWindow;
import com.renmera.ledian.track.LeDianTracker;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.json.JSONObject;

public class CampFilterView extends ConstraintLayout implements View.OnClickListener, FilterViewContract {

    private Context mContext;
    private TextView mStoreNameTV;
    private TextView mFilterDefaultTV;
    private TextView mFilterCoachTV;
    private CustomTextView mFilterPriceTV;
    private FilterListener mOnFilterClickListener;

    /**
     * Price toggle state, flipped on each price tap and sent as the selected flag with type 4.
     */
    private boolean mIsSelected;

    private CampPopFilterWindow mPopupWindow;
    /**
     * Which tab's popup is open: 2 for sort, 1 for coach, -1 for none. Price uses type 4 elsewhere
     * but is never stored here, since it has no popup.
     */
    private int mFilterIndex = -1;

    /**
     * Options for the sort panel, set by setFilterOptions; while null or empty, the sort popup
     * closes as soon as it opens.
     */
    private List<CampClassifyModels.CampSortOption> mSortOptions;
    /**
     * Label for the sort tab, taken from the last confirmed sort result.
     */
    private String mSortText;

    /**
     * Callbacks to the host: onFilterClick after the sort or coach tab opens, onSureClick with the
     * filter extras after a confirm or a price toggle.
     */
    public static interface FilterListener {
        public void onFilterClick();

        public void onSureClick(Intent filterData);
    }

    public CampFilterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CampFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CampFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtils.e("jdoe", "CampFilterView-onAttachedToWindow");
        // The context must be an Activity, or this cast throws. The window is rebuilt on every
        // attach, and any dismiss closes the open tab and resets both arrows to down.
        this.mPopupWindow = new CampPopFilterWindow((Activity) mContext);
        mPopupWindow.setOnDismissListener(() -> {
            mFilterIndex = -1;
            updateState(-1);
        });
        // A tap on the open tab is left to that tab, whose click closes the popup. Otherwise the
        // tap would close it from outside first, and the click would open it again.
        mPopupWindow.setTouchInterceptor((v, event) -> event.getAction() == MotionEvent.ACTION_OUTSIDE && isOnOpenTab(event));
    }

    /**
     * Only the sort and coach tabs can be open; with any other index there is no tab, so every
     * outside touch is left to close the popup.
     */
    private boolean isOnOpenTab(MotionEvent event) {
        View tab = mFilterIndex == 2 ? mFilterDefaultTV : mFilterIndex == 1 ? mFilterCoachTV : null;
        return tab != null && ViewUtils.isTouchOn(tab, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.e("jdoe", "CampFilterView-onDetachedFromWindow");
        // 从窗口移除时，关闭筛选弹窗
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
        super.onDetachedFromWindow();
    }

    public void setOnFilterClickListener(FilterListener listener) {
        mOnFilterClickListener = listener;
    }

    /**
     * Must follow a tab click, since the panel is chosen from mFilterIndex; with index -1 the
     * window is shown but no panel is picked here.
     */
    public void showPopupFilter() {
        mPopupWindow.show(this);
        CampPopFilterViewFlipper filterViewFlipper = this.mPopupWindow.getFilterViewFlipper();
        // On confirm the index is cleared before dismiss, and the dismiss listener then resets the
        // arrows.
        filterViewFlipper.setClickListener(filterData -> {
            filter(filterData);
            mFilterIndex = -1;
            mPopupWindow.dismiss();
        });

        if (mFilterIndex == 2) {
            // With no sort options the popup is closed again and the tab is reset.
            if (mSortOptions == null || mSortOptions.size() == 0) {
                mFilterIndex = -1;
                mPopupWindow.dismiss();
                return;
            }
            filterViewFlipper.showFilterDefault(mSortOptions);
        } else if (mFilterIndex == 1) {
            // 教练
            filterViewFlipper.showFilterCoach();
        }

        // A tap on the flipper that no inner view handles closes the popup without applying
        // anything.
        filterViewFlipper.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });
    }

    /**
     * Reads the extras the panel put in the Intent; a missing index defaults to 0, which
     * setFilterState ignores, so only the listener sees such a result. Example: selected true with
     * index 2 stores the sort text, shows it on the sort tab in the highlight colour, then passes
     * the same Intent on.
     */
    private void filter(Intent filterData) {
        boolean selected = filterData.getBooleanExtra("CAMP_SMART_FILTER_IS_SELECT", false);
        int filterIndex = filterData.getIntExtra("CAMP_SMART_FILTER_INDEX", 0);
        if (filterIndex == 2) {
            mSortText = filterData.getStringExtra("CAMP_SMART_FILTER_SORT_TEXT");
        }
        setFilterState(selected, filterIndex);
        // Needs setOnFilterClickListener to have been called, as the listener is used without a
        // null check.
        mOnFilterClickListener.onSureClick(filterData);
    }

    @Override
    public void onClick(View v) {
        com.bytedance.applog.tracker.Tracker.onClick(v);
        int id = v.getId();
        // The three tabs are told apart by view id; taps on the layout container or on this view
        // itself match none and are only tracked.
        if (id == R.id.tv_filter_default) {
            // 筛选埋点
            try {
                // Any failure while building or logging the event is swallowed, so the tab click
                // still goes ahead.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("filter_type", "排序");
                String eventId = "training_camp_filter_click";
                CampLogger.logTrack(eventId,
                        jsonObject);
            } catch (Exception e) {
            }
            onFilterDefaultClick(v);
        } else if (id == R.id.tv_filter_coach) {
            // 筛选埋点
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("filter_type", "教练");
                String eventId = "training_camp_filter_click";
                CampLogger.logTrack(eventId,
                        jsonObject);
            } catch (Exception e) {
            }
            onFilterCoachClick(v);
        } else if (id == R.id.tv_filter_price) {
            // First tap turns the price filter on, the next turns it off.
            if (!mIsSelected) {
                mIsSelected = true;
            } else {
                mIsSelected = false;
            }
            onFilterPriceClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        LeDianTracker.trackViewOnClick(v);
    }

    /**
     * 排序，再次点击时关闭弹窗并复位
     */
    private void onFilterDefaultClick(View view) {
        // A second tap on the open tab closes it here; the touch interceptor lets this tap through
        // instead of closing the popup as an outside touch.
        if (mFilterIndex == 2) {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            updateState(-1);
            return;
        }
        // The arrow and index are set before the listener runs, so the host sees the tab already
        // marked open.
        updateState(2);
        mFilterIndex = 2;
        mOnFilterClickListener.onFilterClick();
    }

    /**
     * 教练，再次点击时关闭弹窗并复位
     */
    private void onFilterCoachClick(View view) {
        if (mFilterIndex == 1) {
            mFilterIndex = -1;
            mPopupWindow.dismiss();
            updateState(-1);
            return;
        }
        updateState(1);
        mFilterIndex = 1;
        mOnFilterClickListener.onFilterClick();
    }

    /**
     * 按价格
     */
    private void onFilterPriceClick(View view) {
        // Example: from off, the tap has set mIsSelected to true, so the price tab gets a
        // highlight stroke and text, any open sort or coach popup closes, and the listener gets
        // selected true with index 4.
        setFilterState(mIsSelected, 4);
        mFilterIndex = -1;
        // The null check covers a price tap while the view is detached.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        updateState(-1);

        Intent data = new Intent();
        data.putExtra("CAMP_SMART_FILTER_IS_SELECT", mIsSelected);
        data.putExtra("CAMP_SMART_FILTER_INDEX", 4);
        mOnFilterClickListener.onSureClick(data);
    }

    /**
     * Only the tab whose popup is open shows an up arrow; any other value, such as -1 or 4, puts
     * both arrows down.
     */
    private void updateState(int fiterIndex) {
        if (fiterIndex == 2) {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        } else if (fiterIndex == 1) {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
        } else {
            mFilterDefaultTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
            mFilterCoachTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        }
    }

    /**
     * Every control registers this view as its click handler except the store name, which opens a
     * store picker screen through the router.
     */
    private void init() {
        inflate(mContext, R.layout.camp_filter_view, this);
        mStoreNameTV = (TextView) findViewById(R.id.tv_filter_shop);
        mStoreNameTV.setOnClickListener(v -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);
            Bundle bundle = new Bundle();
            String fromType = "3";
            bundle.putString("origin_type", fromType);
            bundle.putString("origin_name", fromType);
            bundle.putString("sceneType", "6");
            bundle.putString("toolbar_title", "选择门店");
            // The city id is read at tap time, so the picker uses the current city.
            bundle.putString("storeCityId", String.valueOf(CityUtils.getCityId()));
            bundle.putString("fixed_brand_id", "2,7");
            bundle.putBoolean("excludeFictionStore", false);
            RouterHelper.goRouter(mContext, "/storeSelect/storeListAndMapV2", bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            LeDianTracker.trackViewOnClick(v);
        });

        mFilterDefaultTV = (TextView) findViewById(R.id.tv_filter_default);
        mFilterDefaultTV.setOnClickListener(this);

        mFilterCoachTV = (TextView) findViewById(R.id.tv_filter_coach);
        mFilterCoachTV.setOnClickListener(this);

        mFilterPriceTV = (CustomTextView) findViewById(R.id.tv_filter_price);
        mFilterPriceTV.setOnClickListener(this);

        findViewById(R.id.lay_filter).setOnClickListener(this);

        setOnClickListener(this);
    }

    @Override
    public void setStoreName(int storeNum) {
        // 0 means no store is picked and shows the grey all-stores label; any other count, such as
        // 3, is formatted into the group_store string in the highlight colour.
        if (storeNum != 0) {
            mStoreNameTV.setText(mContext.getString(R.string.group_store, storeNum + ""));
            mStoreNameTV.setTextColor(mContext.getResources().getColor(R.color.color_FF5A20));
        } else {
            mStoreNameTV.setText("全部门店");
            mStoreNameTV.setTextColor(mContext.getResources().getColor(R.color.color_8A8697));
        }
    }

    /**
     * Type 2 also replaces the sort tab text with mSortText; type 4 keeps a transparent fill and
     * switches stroke and text colour; any other type changes nothing.
     */
    private void setFilterState(boolean isSelected, int type) {
        if (type == 2) {
            mFilterDefaultTV.setText(mSortText);
            mFilterDefaultTV.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_FF5A20) : ContextCompat.getColor(getContext(), R.color.color_8A8697));
        } else if (type == 1) {
            mFilterCoachTV.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_FF5A20) : ContextCompat.getColor(getContext(), R.color.color_8A8697));
        } else if (type == 4) {
            // 改变描边和文字颜色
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
    public void setFilterOptions(List<CampClassifyModels.CampSortOption> sortOptions) {
        // The tabs are shown on every call, even with empty options; the list is read only when
        // the sort popup opens.
        mFilterDefaultTV.setVisibility(View.VISIBLE);
        mFilterCoachTV.setVisibility(View.VISIBLE);
        mFilterPriceTV.setVisibility(View.VISIBLE);
        this.mSortOptions = sortOptions;
    }
}
