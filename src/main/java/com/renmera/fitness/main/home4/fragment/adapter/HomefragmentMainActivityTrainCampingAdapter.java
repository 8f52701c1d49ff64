/*
 * Shows one training-camp card inside a vlayout home list, and the card holds a horizontal row of
 * course cards filled from a HomeFragmentVipCourseBean. setDatas stores the bean, marks the row's
 * scroll position for reset and triggers a rebind. onBindViewHolder then hides the card, shows an
 * empty placeholder, or builds a HomefragmentMainActivityTrainCampingItemAdapter for the row. When
 * the card leaves the window, the row's first visible item and its pixel offset are saved, and
 * when it returns they are reapplied unless setDatas ran in between. After a bind with data, the
 * card's overall list offset is passed to an IndexUpdateListener.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentVipCourseBean;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomefragmentMainActivityTrainCampingAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityTrainCampingAdapter.TrainCampingViewHolder> {

    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Full-width, content-height params reapplied each time the card is shown, replacing the
     * zero-size params set when it is hidden.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private HomeFragmentVipCourseBean vipCourseBean;
    private HomefragmentMainActivityTrainCampingItemAdapter trainCampingItemAdapter;
    /**
     * Set by setDatas and cleared on the next attach, so a saved scroll position is not restored
     * onto a freshly loaded list.
     */
    private boolean isResetPosition;
    /**
     * Adapter position of the row's first visible child, captured at detach and reused at attach.
     */
    int position;
    /**
     * Pixel distance of that child's left edge minus its left margin, used together with position
     * for scrollToPositionWithOffset.
     */
    private int xOffset;
    IndexUpdateListener listener;

    public HomefragmentMainActivityTrainCampingAdapter(Activity context, LayoutHelper layoutHelper) {
        this.mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
    }

    /**
     * Runs the two-argument setup, then keeps the given pool in viewpool.
     */
    public HomefragmentMainActivityTrainCampingAdapter(Activity context, LayoutHelper layoutHelper, int count, RecyclerView.RecycledViewPool viewPool) {
        this(context, layoutHelper);
        viewpool = viewPool;
    }

    @Override
    public TrainCampingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 50 for every position, so this branch inflates the card layout.
        if (50 == viewType) {
            return new TrainCampingViewHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.home_fragment_activity_training_camping, parent, false));
        }
        return null;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    protected void onBindViewHolderWithOffset(TrainCampingViewHolder holder, int position, int offsetTotal) {
        // Reads hasData as left by the latest onBindViewHolder, so no offset is reported while the
        // card is collapsed; the second argument is always 8.
        if (null != listener && hasData) {
            listener.indexUpdate(offsetTotal, 8);
        }
    }

    /**
     * True only while the bound bean is non-null and its code is not 8.
     */
    private boolean hasData;

    @Override
    public void onBindViewHolder(TrainCampingViewHolder holder, int position) {
        LogUtils.e("HomefragmentMainActivityPrivateCoachAdapter", "训练营： onBindViewHolder");
        // A missing bean or a response code of 8 collapses the whole section.
        if (vipCourseBean == null || 8 == vipCourseBean.getCode()) {
            // The visibility guard means an already hidden card is not given new params again.
            if (View.VISIBLE == holder.itemView.getVisibility()) {
                holder.itemView.setVisibility(View.GONE);
                // Zero-size params make the hidden card take no room in the parent list; the
                // visible path below puts mLayoutParams back.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
            hasData = false;
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        hasData = true;
        holder.itemView.setLayoutParams(mLayoutParams);
        // A new horizontal manager is set on every bind, which drops the row's scroll state;
        // onViewAttachedToWindow restores it from position and xOffset.
        holder.storeFeatureItemRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        // The row is filled only when the list has at least one entry; a null data object, a null
        // list or an empty list shows the placeholder instead.
        if (vipCourseBean != null && vipCourseBean.getData() != null && vipCourseBean.getData() != null && vipCourseBean.getData().getList() != null && vipCourseBean.getData().getList().size() > 0) {

            setShowEmptyLayout(false, holder);

            // A fresh item adapter is created on each bind, so the row reflects the current bean's
            // list.
            trainCampingItemAdapter = new HomefragmentMainActivityTrainCampingItemAdapter(mContext, vipCourseBean.getData().getList());
            holder.storeFeatureItemRv.setAdapter(trainCampingItemAdapter);

        } else {
            setShowEmptyLayout(true, holder);
        }
        // Opens the training entry route for the store id and name held in HomeFragmentUtils at
        // click time, then logs the click under page "home" with that store id.
        holder.mHomefragmentActivityTraincampingActivityAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Bundle b = new Bundle();
                b.putString("store_id", HomeFragmentUtils.storeid);
                b.putString("store_name", HomeFragmentUtils.storeName);
                RouterHelper.goRouter(mContext, "/platform/trainingEnter", b);
                LeoLog.elementClick("TrainingCamp")
                        .page("home")
                        .arg(HomeFragmentUtils.storeid)
                        .log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return 50;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Replaces the bean and forces a rebind; isResetPosition makes the next attach skip the scroll
     * restore, so new data starts at the row's default position.
     */
    public void setDatas(HomeFragmentVipCourseBean vipCourseBean) {
        this.vipCourseBean = vipCourseBean;
        isResetPosition = true;
        notifyDataSetChanged();
    }

    private RecyclerView.RecycledViewPool viewpool;

    static class TrainCampingViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View mViewLeftSkin;
        public View mViewRightSkin;
        public RecyclerView storeFeatureItemRv;
        public RelativeLayout emptyLayout;
        public TextView mHomefragmentActivityTraincampingName;
        public CustomTextView mHomefragmentActivityTraincampingActivityTxt;
        public TextView mHomefragmentActivityTraincampingActivityAll;
        public ImageView mHomefragmentActivityTraincampingEmptyImg;
        public ConstraintLayout mHomefragmentActivityTraincampingToplayout;

        public TrainCampingViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            mViewLeftSkin = rootView.findViewById(R.id.view_left_skin);
            mViewRightSkin = rootView.findViewById(R.id.view_right_skin);
            storeFeatureItemRv = (RecyclerView) rootView.findViewById(R.id.homefragment_activity_traincamping_rv);
            emptyLayout = (RelativeLayout) rootView.findViewById(R.id.homefragment_activity_traincamping_empty_layout);
            mHomefragmentActivityTraincampingName = (TextView) rootView.findViewById(R.id.homefragment_activity_traincamping_name);
            mHomefragmentActivityTraincampingActivityTxt = (CustomTextView) rootView.findViewById(R.id.homefragment_activity_traincamping_activity_txt);
            mHomefragmentActivityTraincampingActivityAll = (TextView) rootView.findViewById(R.id.homefragment_activity_traincamping_activity_all);
            mHomefragmentActivityTraincampingEmptyImg = (ImageView) rootView.findViewById(R.id.homefragment_activity_traincamping_empty_img);
            mHomefragmentActivityTraincampingToplayout = (ConstraintLayout) rootView.findViewById(R.id.homefragment_activity_traincamping_toplayout);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }

    }

    /**
     * Switches between the course row and the placeholder (emptyLayout plus its image), acting
     * only when the current state differs.
     */
    private void setShowEmptyLayout(boolean isShow, TrainCampingViewHolder holder) {
        if (!isShow) {
            // Hiding runs if either placeholder view is still visible, so a placeholder with only
            // one part showing is also cleared.
            if (View.VISIBLE == holder.emptyLayout.getVisibility() || View.VISIBLE == holder.mHomefragmentActivityTraincampingEmptyImg.getVisibility()) {
                holder.emptyLayout.setVisibility(View.GONE);
                holder.storeFeatureItemRv.setVisibility(View.VISIBLE);
                holder.mHomefragmentActivityTraincampingEmptyImg.setVisibility(View.GONE);
            }
        } else {
            // Showing acts only when emptyLayout is GONE; an INVISIBLE emptyLayout is left as it
            // is.
            if (View.GONE == holder.emptyLayout.getVisibility()) {
                holder.emptyLayout.setVisibility(View.VISIBLE);
                holder.storeFeatureItemRv.setVisibility(View.GONE);
                holder.mHomefragmentActivityTraincampingEmptyImg.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(final TrainCampingViewHolder holder) {
        LogUtils.e("homefragment4", "限时特惠： onViewDetachedFromWindow");
        if (holder.storeFeatureItemRv != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.storeFeatureItemRv.getLayoutManager();
            if (linearLayoutManager != null) {
                // Example: if item 2 is the first visible item, with getLeft() of -40 and a left
                // margin of 8, position becomes 2 and xOffset becomes -48.
                position = linearLayoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
                // When no child view is found for that position, xOffset keeps its earlier value
                // while position is still overwritten.
                if (firstVisiableChildView != null) {
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) firstVisiableChildView.getLayoutParams();
                    xOffset = firstVisiableChildView.getLeft() - layoutParams.leftMargin;
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewAttachedToWindow(final TrainCampingViewHolder holder) {
        LogUtils.e("homefragment4", "限时特惠： onViewAttachedToWindow");
        // Restores the saved scroll only if setDatas has not run since the last attach; the flag
        // is cleared below either way, so later reattachments restore again.
        if (holder.storeFeatureItemRv != null && !isResetPosition) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) holder.storeFeatureItemRv.getLayoutManager();
            if (linearLayoutManager != null) {
                // With the example above, this scrolls the row back to item 2 shifted by -48 px.
                linearLayoutManager.scrollToPositionWithOffset(position, xOffset);
            }
        }
        isResetPosition = false;
        super.onViewAttachedToWindow(holder);
    }

    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }
}
