/*
 * Shows one block of a composite home-page list that presents case entries, either as a horizontal
 * inner RecyclerView or as an empty layout. Callers pass a response to setDatas; the block is
 * hidden when that response is null or its code is 8, and otherwise shows its data list or the
 * empty layout. Each offset bind reports the block's position in the whole list to the listener
 * and wires the "all" link to a web page for the current store. Detach saves the inner list's
 * first visible position and pixel offset, and the next attach restores them unless setDatas ran
 * in between.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentStudentCaseResponse;
import com.renmera.fitness.main.home4.fragment.helper.HomeFragmentUtils;
import com.renmera.fitness.main.home4.fragment.index.IndexUpdateListener;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.LogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 用户案例
 */
public class HomefragmentMainStudentCaseAdapter extends DelegateAdapter.Adapter<HomefragmentMainStudentCaseAdapter.StudentCaseViewHolder> {
    private int mCount = 0;
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    /**
     * Full width, wrap content height; this is put back on every bind that has a response, because
     * a hiding bind swaps the item's params for a 0 by 0 size.
     */
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private ConstraintLayout.LayoutParams viewPagerLayoutParams;

    /**
     * Stays null until setDatas runs, and a null value makes the whole block hide on bind.
     */
    private HomefragmentStudentCaseResponse privateCoachListResponse;

    /**
     * Notified from onBindViewHolderWithOffset only; it may stay null, and then no offset is
     * reported.
     */
    IndexUpdateListener listener;

    public HomefragmentMainStudentCaseAdapter(Activity context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    private RecyclerView.RecycledViewPool viewpool;


    public HomefragmentMainStudentCaseAdapter(Activity context, LayoutHelper layoutHelper, int count, RecyclerView.RecycledViewPool viewPool) {
        this(context, layoutHelper);
        this.viewpool = viewPool;
    }

    @Override
    public HomefragmentMainStudentCaseAdapter.StudentCaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 27 for every position, so every holder this adapter creates
        // inflates the case layout.
        if (27 == viewType) {
            return new StudentCaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_fragment_activity_student_case, parent, false));
        }
        return null;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public void onBindViewHolder(StudentCaseViewHolder holder, int position) {
        LogUtils.e("HomefragmentMainActivityPrivateCoachAdapter", "案例： onBindViewHolder");
        // The visibility check means the item's params are replaced only when a visible view gets
        // hidden. Clearing hasData stops the next offset bind from reporting to the listener.
        if (privateCoachListResponse == null || 8 == privateCoachListResponse.getCode()) {
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
            }
            hasData = false;
            return;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            hasData = true;
        }
        holder.itemView.setLayoutParams(mLayoutParams);

        // Each bind creates a new layout manager and, when there is data, a new item adapter, so
        // the inner list scroll is reset; onViewAttachedToWindow puts it back.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        holder.mHomefragmentActivityStudentCaseRv.setLayoutManager(linearLayoutManager);
        // The response is known to be non-null here. A null or empty data list shows the empty
        // layout and sets no adapter.
        if (privateCoachListResponse != null && privateCoachListResponse.getData() != null && privateCoachListResponse.getData().size() != 0) {
            setShowEmptyLayout(false, holder);
            holder.mHomefragmentActivityStudentCaseRv.setAdapter(new HomefragmentMainStudentCaseItemAdapter(mContext, privateCoachListResponse.getData()));
        } else {
            setShowEmptyLayout(true, holder);
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(StudentCaseViewHolder holder, final int position, int offsetTotal) {
        // hasData holds the result of the latest onBindViewHolder, and offsetTotal is this item's
        // position in the whole composite list, passed to the listener with the tag 4.
        if (listener != null && hasData) {
            listener.indexUpdate(offsetTotal, 4);
        }
        // Logs an "AllCases" click on page "Home" and routes to the case URL with the store id
        // appended. For example, store id 12 produces studentCaseUrl + "?storeId=12".
        holder.mHomefragmentActivityStudentCaseActivityAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                LeoLog.elementClick("AllCases").page("Home")
                        .arg(HomeFragmentUtils.storeid)
                        .log();
                UrlRouter urlRouter = new UrlRouter(mContext);
                urlRouter.router(UserWebViewUrl.studentCaseUrl+"?storeId="+ HomeFragmentUtils.storeid);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Set by setDatas and cleared by the next attach. While it is set, attach does not restore the
     * saved scroll, so newly set data starts at its first item.
     */
    private boolean isResetPosition;

    /**
     * A null argument is accepted; it hides the block on the rebind that notifyDataSetChanged
     * causes.
     */
    public void setDatas(HomefragmentStudentCaseResponse privateCoachListResponse) {
        isResetPosition = true;
        this.privateCoachListResponse = privateCoachListResponse;
        this.notifyDataSetChanged();
    }

    /**
     * 显示空布局
     */
    private void setShowEmptyLayout(boolean showEmptyLayout, StudentCaseViewHolder holder) {
        // The "all" link and the inner list are shown or hidden together, always the opposite of
        // the empty layout, so the link never shows when there are no entries.
        if (!showEmptyLayout) {
            holder.mHomefragmentActivityStudentCaseActivityAll.setVisibility(View.VISIBLE);
            holder.mHomefragmentActivityStudentCaseRv.setVisibility(View.VISIBLE);
            holder.mHomefragmentActivityStudentCaseEmptyLayout.setVisibility(View.GONE);
        } else {
            holder.mHomefragmentActivityStudentCaseActivityAll.setVisibility(View.GONE);
            holder.mHomefragmentActivityStudentCaseRv.setVisibility(View.GONE);
            holder.mHomefragmentActivityStudentCaseEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    //记录rv的位置
    private int xOffset;
    /**
     * The saved first visible index, kept with xOffset above. The adapter has a single item, so
     * one saved pair serves the block.
     */
    int position;


    @Override
    public void onViewDetachedFromWindow(@NonNull StudentCaseViewHolder holder) {
        LogUtils.e("homefragment4", "用户案例： onViewDetachedFromWindow");
        //记录卡片的位置，下次附着时重新设置
        if (holder.mHomefragmentActivityStudentCaseRv != null) {
            // The cast depends on onBindViewHolder having installed a LinearLayoutManager on this
            // list.
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.mHomefragmentActivityStudentCaseRv.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) firstVisiableChildView.getLayoutParams();
                    // This is the left edge of the first visible card, less its left margin. For
                    // example, a card scrolled to left -50px with an 8px margin gives -58. If no
                    // view is found for that position, xOffset keeps its earlier value.
                    xOffset = firstVisiableChildView.getLeft() - lp.leftMargin;
                }
            }
        }
        // The scroll state is read before the superclass handles the detach.
        super.onViewDetachedFromWindow(holder);
    }


    @Override
    public void onViewAttachedToWindow(@NonNull StudentCaseViewHolder holder) {
        LogUtils.e("homefragment4", "用户案例： onViewAttachedToWindow");
//        非第一次加载 数据未更改 设置一下position
        if (holder.mHomefragmentActivityStudentCaseRv != null && !isResetPosition) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) holder.mHomefragmentActivityStudentCaseRv.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(position, xOffset);
            }
        }
        isResetPosition = false;
        super.onViewAttachedToWindow(holder);
    }

    private boolean hasData;

    /**
     * Finds its views once, when the holder is created; findViewById returns null for any id
     * missing from the inflated layout.
     */
    static class StudentCaseViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView mHomefragmentActivityStudentCaseName;
        public TextView mHomefragmentActivityStudentCaseActivityAll;
        public RecyclerView mHomefragmentActivityStudentCaseRv;
        public ImageView mHomefragmentActivityStudentCaseEmptyImg;
        public RelativeLayout mHomefragmentActivityStudentCaseEmptyLayout;
        public ConstraintLayout mHomefragmentActivityStudentCaseToplayout;

        public StudentCaseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            mHomefragmentActivityStudentCaseName = itemView.findViewById(R.id.homefragment_activity_student_case_name);
            mHomefragmentActivityStudentCaseActivityAll = itemView.findViewById(R.id.homefragment_activity_student_case_activity_all);
            mHomefragmentActivityStudentCaseRv = itemView.findViewById(R.id.homefragment_activity_student_case_rv);
            mHomefragmentActivityStudentCaseEmptyImg = itemView.findViewById(R.id.homefragment_activity_student_case_empty_img);
            mHomefragmentActivityStudentCaseEmptyLayout = itemView.findViewById(R.id.homefragment_activity_student_case_empty_layout);
            mHomefragmentActivityStudentCaseToplayout = itemView.findViewById(R.id.homefragment_activity_student_case_toplayout);

        }


        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 27;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public void setListener(IndexUpdateListener listener) {
        this.listener = listener;
    }
}
