/*
 * A filter header that inflates a layout holding a location label, a one-row flow of sort chips
 * and a filter button, and passes taps to a FilterHeaderClickListener. setFilterNameV3 keeps the
 * options in mOptions and builds one chip per sort. A chip tap flips the selected flags on those
 * shared Sort objects and then notifies the listener. updateSortView repaints the chips from the
 * same flags. setLocationName picks the label text and colour from the distance, the store count
 * and the located city.
 */
package com.renmera.privateCoach.view.homeheadview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.common.business.utils.CityUtils;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayoutWithMaxLine;
import com.renmera.ledian.tracker.ViewClickTracker;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FilterHeaderViewV4 extends ConstraintLayout implements View.OnClickListener, IFilterHeaderView {

    /**
     * Kept for inflating layouts and reading strings and colours; it is set before init() runs in
     * every constructor.
     */
    private final Context mContext;


    //位置名称
    private TextView mLocationName;
    //排序之后筛选
    private FlowLayoutWithMaxLine mSortFilterLay;
    //筛选按钮
    private TextView mFilterTV;


    /**
     * May be null; onClick then only records tracking and fires no callback.
     */
    private FilterHeaderView.FilterHeaderClickListener mOnClickHeaderListener;

    public FilterHeaderViewV4(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FilterHeaderViewV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FilterHeaderViewV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    @Override
    public void setOnClickHeaderListener(FilterHeaderView.FilterHeaderClickListener onClickHeaderListener) {
        this.mOnClickHeaderListener = onClickHeaderListener;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the listener check, so a tap is recorded even when no listener is
        // set.
        com.bytedance.applog.tracker.Tracker.onClick(view);
        if (mOnClickHeaderListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            ViewClickTracker.trackViewOnClick(view);
            return;
        }

        // Taps on tv_filter open the filter and taps on lay_filter fire no callback. Any other
        // view registered in init, which is only the header itself, triggers onSelectStoreClick.
        // Because lay_filter has its own listener, its taps are consumed there and never fall
        // through to the header.
        int viewId = view.getId();
        if (viewId == R.id.tv_filter) {//展开筛选
            mOnClickHeaderListener.onFilterClickV3(view);
        } else if (viewId != R.id.lay_filter) {
            mOnClickHeaderListener.onSelectStoreClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ViewClickTracker.trackViewOnClick(view);
    }


    //设置筛选更新状态
    @Override
    public void updateState(int state) {
        // State 3 points the arrow up and hides the sort row with INVISIBLE, which keeps its space
        // so the layout does not shift; any other value shows the row and points the arrow down.
        if (state == 3) {
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
            mSortFilterLay.setVisibility(View.INVISIBLE);
        } else {
            mSortFilterLay.setVisibility(View.VISIBLE);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        }
    }

    private void init() {
        // Inflating with this as root attaches the layout's children directly to this
        // ConstraintLayout, so the findViewById calls below must come after it.
        LayoutInflater.from(mContext).inflate(R.layout.coach_filter_header_view_v4, this);

        mLocationName = findViewById(R.id.location_name);
        mSortFilterLay = findViewById(R.id.sort_filter);


        mFilterTV = findViewById(R.id.tv_filter);
        mFilterTV.setOnClickListener(this);
        findViewById(R.id.lay_filter).setOnClickListener(this);
        setOnClickListener(this);
    }


    @Override
    public void setLocationName(String shopName, int shopDistance, int mapShippingNum) {
        // A positive distance wins over the store count. Integer division truncates: 2500 gives 2
        // km, 1999 gives 1 km, and 800 gives 0 km and so falls to 800 m.
        if (shopDistance > 0) {


            int shopDistanceKm;


            shopDistanceKm = shopDistance / 1000;
            int shopDistanceMeter = shopDistance % 1000;
            String shopDistanceStr;
            if (shopDistanceKm >= 1) {
                shopDistanceStr = shopDistanceKm + "km";
            } else {
                shopDistanceStr = shopDistanceMeter + "m";
            }


            // Even with a positive distance, the label reads 全城 instead of the distance when the
            // location manager has no address.
            if (LKLocationManager.getInstance().getAddress() == null) {
                mLocationName.setText("全城");
            } else {
                mLocationName.setText(mContext.getResources().getString(R.string.coach_distance, shopDistanceStr));
            }
            mLocationName.setTextColor(mContext.getResources().getColor(R.color.coach_color_FF5A20));
        } else if (mapShippingNum > 0) {
            // shopName is shown only when it equals 全城, ignoring case; otherwise the count is
            // formatted, so 5 becomes coach_store_count with "5".
            if (!StringUtils.isEmpty(shopName) && "全城".equalsIgnoreCase(shopName)) {
                mLocationName.setText(shopName);
            } else {
                mLocationName.setText(mContext.getResources().getString(R.string.coach_store_count, String.valueOf(mapShippingNum)));
            }
            mLocationName.setTextColor(mContext.getResources().getColor(R.color.coach_color_FF5A20));
        } else {
            // Fallback when there is neither a distance nor a count: with no address or a
            // different city it shows 全城 in the accent colour; in the same city it shows 附近3km in
            // the dark colour.
            if (LKLocationManager.getInstance().getAddress() == null) {
                mLocationName.setText("全城");
                mLocationName.setTextColor(mContext.getResources().getColor(R.color.coach_color_FF5A20));
            } else {
                if (!CityUtils.getCityName().equalsIgnoreCase(LKLocationManager.getInstance().getAddress().city)) {
                    mLocationName.setText("全城");
                    mLocationName.setTextColor(mContext.getResources().getColor(R.color.coach_color_FF5A20));
                } else {
                    mLocationName.setText("附近3km");
                    mLocationName.setTextColor(mContext.getResources().getColor(R.color.coach_color_2A2A2D));
                }
            }
        }
    }

    private boolean isInvalidDistance(String distance) {
        // TextUtils.isEmpty also treats null as empty, so null, "", "0" and "0km" all count as
        // invalid.
        return TextUtils.isEmpty(distance) || "0".equals(distance) || "0km".equals(distance);
    }

    @Override
    public void setFilterState(boolean isSelected, int topFilterType, String topFilterName) {
        // Type 11 repaints the chips from their selected flags, type 3 recolours the filter
        // button, and any other type is ignored.
        if (topFilterType == 11) {
            updateSortView();
        } else if (topFilterType == 3) {
            mFilterTV.setTextColor(isSelected ? ContextCompat.getColor(getContext(), R.color.coach_color_ff6040) : ContextCompat.getColor(getContext(), R.color.coach_color_8A8697));
        }

    }


    /**
     * The last options passed to setFilterNameV3. The chip handlers change the same Sort objects,
     * which is why updateSortView can read the selection from here.
     */
    private CoachBigFilterBeanV3.Data mOptions;

    @Override
    public void setFilterNameV3(CoachBigFilterBeanV3.Data options) {
        LogUtils.e("coach-dynamic-" + "FilterHeaderViewV3", "setFilterNameV3");
        mOptions = options;

        //排序
        if (options != null && options.getSorts() != null && options.getSorts().size() != 0) {
            mSortFilterLay.setVisibility(VISIBLE);
            mSortFilterLay.setMaxLine(1);
            mSortFilterLay.removeAllViews();
            for (int i = 0; i < options.getSorts().size(); i++) {
                CoachBigFilterBeanV3.Sort sort = options.getSorts().get(i);
                // attachToRoot is false, so inflate returns the chip itself for the cast, and
                // addView attaches it afterwards.
                CustomTextView customTextView = (CustomTextView) LayoutInflater.from(mContext).inflate(R.layout.coach_filter_sort, mSortFilterLay, false);
                customTextView.setText(sort.getLabel());
                // The handler uses the sorts list from this call's options, so an old chip would
                // act on its own list even after mOptions is replaced.
                customTextView.setOnClickListener(view -> {
                    onSortClicked(customTextView, sort, options.getSorts());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    ViewClickTracker.trackViewOnClick(view);
                });
                mSortFilterLay.addView(customTextView);
            }
            // The repaint runs after every chip is added, so the child count equals the sort count
            // and passes updateSortView's guard.
            updateSortView();

        } else {
            mSortFilterLay.setVisibility(GONE);
        }
        //排序筛选
        if (options != null && options.getFilters() != null && options.getFilters().size() != 0) {
            mFilterTV.setVisibility(VISIBLE);
            mFilterTV.setText("筛选");
        } else {
            mFilterTV.setVisibility(GONE);
        }
    }

    @Override
    public void setFilterName(List<CoachBigFilterBeanV2.Data> data) {

    }

    @Override
    public void setStoreName(String storeName, String distance, String cityName, String nameList) {

    }

    @Override
    public void setRegionName(String regionName) {

    }

    @Override
    public void toggleMyStoreTagVisibility(boolean visibility) {

    }

    //对排序筛选进行处理
    private void onSortClicked(CustomTextView customTextView, CoachBigFilterBeanV3.Sort sort, List<CoachBigFilterBeanV3.Sort> sorts) {
        // Single-choice toggle: the tapped sort flips and every other sort is cleared. With ids 1,
        // 2 and 3 and id 2 selected, tapping 3 clears 2, selects 3 and tags the chip 3. Tapping 3
        // again clears it and tags the chip -1. The listener reads the choice from that tag. No
        // repaint happens here; chips change colour only through setFilterState with type 11 or a
        // new setFilterNameV3.
        for (int i = 0; i < sorts.size(); i++) {
            CoachBigFilterBeanV3.Sort tempSort = sorts.get(i);
            //点击的选项
            if (sort.getId() == tempSort.getId()) {
                if (tempSort.isSelected()) {
                    tempSort.setSelected(false);
                    customTextView.setTag(-1);
                } else {
                    tempSort.setSelected(true);
                    customTextView.setTag(sort.getId());
                }
            } else {
                tempSort.setSelected(false);
            }
        }
        if (mOnClickHeaderListener != null) {
            mOnClickHeaderListener.onFilterSortClick(customTextView);
        }
    }


    private void updateSortView() {

        // Chips are matched to sorts by index, so painting is skipped when there are no options or
        // when the child count differs from the sort count.
        if (mOptions == null || mOptions.getSorts() == null || mOptions.getSorts().size() == 0 || mSortFilterLay == null || mSortFilterLay.getChildCount() != mOptions.getSorts().size()) {
            return;
        }

        List<CoachBigFilterBeanV3.Sort> sorts = mOptions.getSorts();

        for (int i = 0; i < sorts.size(); i++) {
            CustomTextView view = (CustomTextView) mSortFilterLay.getChildAt(i);
            CoachBigFilterBeanV3.Sort sort = sorts.get(i);

            // A selected chip gets the tinted background with accent text, and an unselected one
            // gets a grey background with muted text.
            if (sort.isSelected()) {
                view.setSolidColor(getResources().getColor(R.color.coach_color_1AFF5A20));
                view.setTextColor(getResources().getColor(R.color.coach_color_FF5A20));
            } else {
                view.setSolidColor(getResources().getColor(R.color.coach_color_f5f6fa));
                view.setTextColor(getResources().getColor(R.color.coach_color_8A8697));
            }
        }
    }
}
