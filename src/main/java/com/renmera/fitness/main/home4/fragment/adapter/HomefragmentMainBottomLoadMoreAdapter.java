/*
 * Supplies one 68dp full-width row, of view type 22, to a vlayout DelegateAdapter, and the row
 * holds a loading view and a text view. Two independent flags drive it, and each setter calls
 * notifyDataSetChanged. isShow (false at first, so the row starts collapsed) decides whether the
 * row is visible and sized or GONE at 0x0. showNoHavedata decides whether the loading view or the
 * text is shown inside the row. Size is applied in onBindViewHolder, and the choice of child view
 * is applied in onBindViewHolderWithOffset.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmera.commonui.view.loading.LkLoadingView;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

/**
 * 主页底部占位的adapter
 */

public class HomefragmentMainBottomLoadMoreAdapter extends DelegateAdapter.Adapter<HomefragmentMainBottomLoadMoreAdapter.HomefragmentMainBottomLoadMoreViewHolder> {

    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private RecyclerView.RecycledViewPool viewpool;
    int position;
    /**
     * Starts false, so nothing shows until setShowOrNot(true) is called.
     */
    private boolean isShow = false;
    /**
     * Defaults to false, which means the loading view shows and the text stays hidden until
     * showNoHaveData(true) is called.
     */
    private boolean showNoHavedata;

    public HomefragmentMainBottomLoadMoreAdapter(Activity context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        // Height is 68dp converted to pixels for this Activity. The object is created once and
        // shared by every visible bind.
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.mContext, 68.0f));

    }

    public HomefragmentMainBottomLoadMoreAdapter(Activity context, LayoutHelper layoutHelper, int count, RecyclerView.RecycledViewPool viewpool) {
        this(context, layoutHelper);
        this.viewpool = viewpool;
    }

    @Override
    public HomefragmentMainBottomLoadMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Matches the constant from getItemViewType, which is the only type this adapter reports.
        if (22 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_mineshop_bottom_loadmore_layout, parent, false);
            return new HomefragmentMainBottomLoadMoreViewHolder(view);
        }
        return null;
    }

    /**
     * Only stores the flag and requests a rebind. The new size is applied when onBindViewHolder
     * runs again.
     */
    public void setShowOrNot(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    protected void onBindViewHolderWithOffset(HomefragmentMainBottomLoadMoreViewHolder holder, int position, int offset) {
        // Exactly one of the two children is visible at any time. When the flag is true the text
        // replaces the loading view, and when it is false the loading view shows and the text is
        // hidden.
        if (showNoHavedata) {
            holder.mHomefragmentActivityLoadmoreView.setVisibility(View.GONE);
            holder.mHomefragmentActivityLoadmoreText.setVisibility(View.VISIBLE);
        } else {
            holder.mHomefragmentActivityLoadmoreView.setVisibility(View.VISIBLE);
            holder.mHomefragmentActivityLoadmoreText.setVisibility(View.GONE);
        }
    }


    @Override
    public void onBindViewHolder(HomefragmentMainBottomLoadMoreViewHolder holder, int position) {
        // When hidden, the row is set to GONE and given 0x0 params so it takes no space. When
        // shown, it gets the shared 68dp params.
        if (isShow) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(mLayoutParams);
        } else {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
        }
    }

    /**
     * Changes only which child view is visible, not whether the row itself shows. A row collapsed
     * by setShowOrNot(false) stays collapsed.
     */
    public void showNoHaveData(boolean showNoHavedata) {
        this.showNoHavedata = showNoHavedata;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Exactly one row at all times. Visibility is controlled by size, not by the item count.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must match the check in onCreateViewHolder.
        return 22;
    }

    /**
     * Looks up both child views once at creation, so onBindViewHolderWithOffset can toggle them
     * without repeated lookups.
     */
    static class HomefragmentMainBottomLoadMoreViewHolder extends RecyclerView.ViewHolder {
        public LkLoadingView mHomefragmentActivityLoadmoreView;
        public TextView mHomefragmentActivityLoadmoreText;

        public HomefragmentMainBottomLoadMoreViewHolder(View itemView) {
            super(itemView);
            mHomefragmentActivityLoadmoreView = itemView.findViewById(R.id.homefragment_activity_loadmore_view);
            mHomefragmentActivityLoadmoreText = itemView.findViewById(R.id.homefragment_activity_loadmore_text);
        }
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }


    }
}
