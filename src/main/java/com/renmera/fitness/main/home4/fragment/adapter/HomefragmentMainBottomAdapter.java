/*
 * Supplies one fixed-height spacer row, of view type 20, to a vlayout DelegateAdapter, using the
 * layout helper it was given. setShowOrNot switches the row between a visible 28dp full-width item
 * and a GONE, zero-size item, then calls notifyDataSetChanged so onBindViewHolder reapplies the
 * size.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renmera.fitness.R;
import com.renmera.sdk.common.utils.DensityUtils;

/**
 * 主页底部占位的adapter
 */

public class HomefragmentMainBottomAdapter extends DelegateAdapter.Adapter<HomefragmentMainBottomAdapter.HomefragmentMainBottomViewHolder> {

    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private RecyclerView.RecycledViewPool viewpool;
    int position;
    private boolean isShow = true;

    public HomefragmentMainBottomAdapter(Activity context, LayoutHelper layoutHelper) {
        this.mContext = context;
        this.mLayoutHelper = layoutHelper;
        // Built once: width matches the parent and the height is 28dp converted to pixels for this
        // Activity's density. The same params object is reused on every visible bind.
        this.mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.mContext, 28.0f));

    }

    public HomefragmentMainBottomAdapter(Activity context, LayoutHelper layoutHelper, int count, RecyclerView.RecycledViewPool viewpool) {
        this(context, layoutHelper);
        this.viewpool = viewpool;
    }

    @Override
    public HomefragmentMainBottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 20 is the only value getItemViewType returns, so this branch handles every holder this
        // adapter creates.
        if (20 == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.home_fragment_mineshop_bottom_layout, parent, false);
            return new HomefragmentMainBottomViewHolder(view);
        }
        return null;
    }

    /**
     * The flag takes effect only through onBindViewHolder, so the rebind requested here is what
     * actually resizes the row.
     */
    public void setShowOrNot(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    /**
     * Left empty because the row has no content to fill, and size and visibility are already set
     * in onBindViewHolder.
     */
    @Override
    protected void onBindViewHolderWithOffset(HomefragmentMainBottomViewHolder holder, int position, int offset) {

    }

    @Override
    public void onBindViewHolder(HomefragmentMainBottomViewHolder holder, int position) {
        // Hiding uses both GONE and 0x0 layout params, so the row takes no space in the virtual
        // layout. Showing restores the shared 28dp params.
        if (isShow) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(mLayoutParams);
        } else {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
        }
    }

    @Override
    public int getItemCount() {
        // The count stays at one even when hidden, because hiding is done by collapsing the row's
        // size rather than by removing it.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay equal to the value checked in onCreateViewHolder.
        return 20;
    }

    static class HomefragmentMainBottomViewHolder extends RecyclerView.ViewHolder {

        public HomefragmentMainBottomViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }


    }
}
