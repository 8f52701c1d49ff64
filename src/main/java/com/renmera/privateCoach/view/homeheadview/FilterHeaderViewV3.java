/*
 * A header bar that shows the current store or region name, with an optional distance and a
 * rounded store image. It also holds a single-line row of sort chips and a "筛选" filter button,
 * both built from CoachBigFilterBeanV3 data. Clicks on the filter button or on the header itself
 * go to a FilterHeaderClickListener set by the caller. A sort chip click changes the selected
 * flags on the shared Sort list and then notifies that listener. Chip colors are only redrawn from
 * those flags by updateSortView, after setFilterNameV3 has stored the options and built the chips.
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

import com.renmera.commonui.utils.ImageUrlHelper;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.FlowLayoutWithMaxLine;
import com.renmera.ledian.track.ViewClickTracker;
import com.renmera.privateCoach.R;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV3;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class FilterHeaderViewV3 extends ConstraintLayout implements View.OnClickListener, IFilterHeaderView {

    private TextView mStoreNameTV, mDistanceTV;
    private FlowLayoutWithMaxLine mSortFilterLay;     //排序layout
    //筛选
    private TextView mFilterTV;
    /**
     * Receives filter, store-select and sort clicks; while it is null, clicks are only tracked.
     */
    private FilterHeaderView.FilterHeaderClickListener mOnClickHeaderListener;
    private final Context mContext;
    private CustomImageView mImgStore;
    /**
     * Options from the last setFilterNameV3 call; onSortClicked changes the selected flags on
     * their Sort objects, and updateSortView colors the chips from them.
     */
    private CoachBigFilterBeanV3.Data mOptions;


    public FilterHeaderViewV3(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public FilterHeaderViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public FilterHeaderViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }


    @Override
    public void setOnClickHeaderListener(FilterHeaderView.FilterHeaderClickListener listener) {
        this.mOnClickHeaderListener = listener;
    }

    @Override
    public void onClick(View view) {
        com.bytedance.applog.tracker.Tracker.onClick(view);
        // Clicks are still reported to analytics before the early return, so tracking does not
        // depend on a listener being set.
        if (mOnClickHeaderListener == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            ViewClickTracker.trackViewOnClick(view);
            return;
        }
        // tv_filter opens the filter, and a lay_filter click is tracked but calls no listener
        // method. Any other id reaches the last branch, which in practice is the header itself,
        // registered in init, and it triggers store selection.
        int i = view.getId();
        if (i == R.id.tv_filter) {
            mOnClickHeaderListener.onFilterClickV3(view);

        } else if (i == R.id.lay_filter) {
        } else {
            mOnClickHeaderListener.onSelectStoreClick();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        ViewClickTracker.trackViewOnClick(view);

    }

    /**
     * 状态为 3 时展开筛选并隐藏排序栏
     */
    @Override
    public void updateState(int status) {
        // INVISIBLE rather than GONE keeps the sort row's space, so the rest of the layout does
        // not shift while the filter is open.
        if (status == 3) {
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_up, 0);
            mSortFilterLay.setVisibility(View.INVISIBLE);
        } else {
            mSortFilterLay.setVisibility(View.VISIBLE);
            mFilterTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coach_icon_arrow_down, 0);
        }
    }


    private void init() {
        inflate(mContext, R.layout.coach_filter_header_view_v3, this);
        mStoreNameTV = findViewById(R.id.tv_store_name);
        mDistanceTV = findViewById(R.id.tv_distance);
        mImgStore = findViewById(R.id.img_store);
        mSortFilterLay = findViewById(R.id.sort_filter);

        mFilterTV = findViewById(R.id.tv_filter);
        mFilterTV.setOnClickListener(this);
        findViewById(R.id.lay_filter).setOnClickListener(this);
        this.setOnClickListener(this);

    }

    @Override
    public void setStoreName(String storeName, String distance, String price, String img) {
        mStoreNameTV.setText(storeName);
        // An empty image URL leaves whatever image the view already shows.
        if (!StringUtils.isEmpty(img)) {
            ImageLoadFactory.getLoad().loadRoundImage(mImgStore, ImageUrlHelper.handleUrl(IImage.OriginSize.SMALL, img),
                    DensityUtils.dip2px(3), 0);
        }
        // The posted runnables run after the current layout pass, when the distance view's
        // measured width can be read. They then cap the store name so it does not collide with the
        // distance. For example, a display 1080 px wide with a distance 150 px wide and 67dp equal
        // to 201 px gives the name a maximum of 729 px.
        if (isInvalidDistance(distance)) {
            mDistanceTV.setVisibility(GONE);
            mDistanceTV.post(() -> {
                int width = mDistanceTV.getMeasuredWidth();
                mStoreNameTV.setMaxEms(30);
                mStoreNameTV.setMaxWidth(DensityUtils.getDisplayWidth() - (width + DensityUtils.dip2px(47)));
            });
        } else {
            mDistanceTV.setText("距离" + distance);
            mDistanceTV.setVisibility(VISIBLE);
            // 67dp is reserved beside a visible distance, against 47dp when it is hidden.
            mDistanceTV.post(() -> {
                int width = mDistanceTV.getMeasuredWidth();
                mStoreNameTV.setMaxEms(30);
                mStoreNameTV.setMaxWidth(DensityUtils.getDisplayWidth() - (width + DensityUtils.dip2px(67)));
            });
        }
    }

    /**
     * Only null, empty, "0" and "0km" count as no distance; a value such as "0.0km" would still be
     * shown.
     */
    private boolean isInvalidDistance(String distance) {
        return TextUtils.isEmpty(distance) || "0".equals(distance) || "0km".equals(distance);
    }

    @Override
    public void setRegionName(String regionName) {
        // A region has no distance, so the distance view is hidden; the earlier max-width cap on
        // the name is left as it was.
        mStoreNameTV.setText(regionName);
        mDistanceTV.setVisibility(GONE);
    }

    @Override
    public void toggleMyStoreTagVisibility(boolean visibility) {

    }


    @Override
    public void setFilterState(boolean selected, int type, String filterName) {
        // Type 11 recolors the chips from the current Sort flags. Type 3 gives the filter button
        // one color when selected and the other color otherwise.
        if (type == 11) {
            updateSortView();
        } else if (type == 3) {
            mFilterTV.setTextColor(selected ? ContextCompat.getColor(getContext(), R.color.coach_color_ff6040) : ContextCompat.getColor(getContext(), R.color.coach_color_8A8697));
        }

    }


    //筛选拦名字
    @Override
    public void setFilterNameV3(CoachBigFilterBeanV3.Data options) {
        LogUtils.e("coach-dynamic-FilterHeaderViewV3", "setFilterNameV3");
        mOptions = options;
        // Chips are rebuilt from scratch on each call. removeAllViews keeps the child count equal
        // to the sort count, which updateSortView relies on.
        if (options != null && options.getSorts() != null && options.getSorts().size() != 0) {
            mSortFilterLay.setVisibility(VISIBLE);
            mSortFilterLay.setMaxLine(1);

            mSortFilterLay.removeAllViews();
            for (int i = 0; i < options.getSorts().size(); i++) {
                CoachBigFilterBeanV3.Sort sort = options.getSorts().get(i);
                CustomTextView textView = (CustomTextView) LayoutInflater.from(mContext).inflate(R.layout.coach_filter_sort, mSortFilterLay, false);
                textView.setText(sort.getLabel());
                // Each chip's listener keeps this options object's sort list, so its clicks change
                // those Sort objects even if mOptions is replaced later.
                textView.setOnClickListener(v -> {
                    onSortClicked(textView, sort, options.getSorts());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    ViewClickTracker.trackViewOnClick(v);
                });
                mSortFilterLay.addView(textView);
            }
            updateSortView();
        } else {
            mSortFilterLay.setVisibility(GONE);
        }

        // The filter button appears only when there is at least one filter entry.
        if (options == null || options.getFilters() == null || options.getFilters().size() == 0) {
            mFilterTV.setVisibility(GONE);
        } else {
            mFilterTV.setVisibility(VISIBLE);
            mFilterTV.setText("筛选");
        }

    }

    /**
     * Acts as a single-choice toggle: the clicked sort flips its flag and every other sort is
     * cleared. The chip tag is set to the sort id, or -1 when deselected. For example, with ids 1,
     * 2 and 3 and 2 selected, clicking 1 selects 1, clears 2 and tags the chip 1. Clicking 1 again
     * clears everything and tags it -1. Chip colors are not changed here.
     */
    private void onSortClicked(CustomTextView textView, CoachBigFilterBeanV3.Sort sort, List<CoachBigFilterBeanV3.Sort> sorts) {
        for (int i = 0; i < sorts.size(); i++) {
            CoachBigFilterBeanV3.Sort mySort = sorts.get(i);
            if (sort.getId() == mySort.getId()) {
                if (mySort.isSelected()) {  //取消选择
                    mySort.setSelected(false);
                    textView.setTag(-1);
                } else {
                    mySort.setSelected(true);
                    textView.setTag(sort.getId());
                }
            } else {
                mySort.setSelected(false);
            }
        }
        if (mOnClickHeaderListener != null) {
            mOnClickHeaderListener.onFilterSortClick(textView);
        }
    }

    private void updateSortView() {
        // Chips are matched to sorts by index, so nothing is recolored unless the row holds
        // exactly one chip per sort.
        if (mOptions != null && mOptions.getSorts() != null && mOptions.getSorts().size() != 0 &&
                mSortFilterLay != null && mSortFilterLay.getChildCount() == mOptions.getSorts().size()) {
            List<CoachBigFilterBeanV3.Sort> sorts = mOptions.getSorts();
            for (int i = 0; i < sorts.size(); i++) {
                CustomTextView textView = (CustomTextView) mSortFilterLay.getChildAt(i);
                CoachBigFilterBeanV3.Sort sort = sorts.get(i);
                if (sort.isSelected()) {
                    textView.setSolidColor(getResources().getColor(R.color.coach_color_1AFF5A20));
                    textView.setTextColor(getResources().getColor(R.color.coach_color_FF5A20));
                } else {
                    textView.setSolidColor(getResources().getColor(R.color.coach_color_f5f6fa));
                    textView.setTextColor(getResources().getColor(R.color.coach_color_8A8697));
                }
            }
        }
    }

    @Override
    public void setFilterName(List<CoachBigFilterBeanV2.Data> dataList) {

    }


    @Override
    public void setLocationName(String name, int parent, int productcode) {
    }


}
