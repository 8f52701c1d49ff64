/*
 * Adapts one layout resource into a block of a vlayout page. The supplied LayoutHelper sets the
 * block's arrangement, the count given at construction sets its size, and every item is inflated
 * from the same layout id.
 */
package com.renmera.exerciseplan.feature.sporttab.vlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

public class VlayoutBaseDelegateAdapter extends DelegateAdapter.Adapter<VlayoutBaseViewHolder> {

    private LayoutHelper mLayoutHelper;
    private Context mContext;
    private int mLayoutId = -1;
    private int mCount = -1;
    private int mViewTypeItem = -1;

    public VlayoutBaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count) {
        this.mLayoutHelper = layoutHelper;
        mCount = count;
        mLayoutId = layoutId;
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public VlayoutBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
        return new VlayoutBaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(VlayoutBaseViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mCount;
    }
}
