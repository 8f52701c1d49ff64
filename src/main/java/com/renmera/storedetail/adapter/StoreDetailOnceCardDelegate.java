/*
 * Binds a store-detail list row that holds a horizontal strip of once-card items. The list asks
 * isForViewType which rows belong here, and onCreateViewHolder inflates the row. onBindViewHolder
 * then points the row's inner RecyclerView at the single item adapter made in the constructor,
 * feeds it the bean's data, and sets the row's height. That adapter, the last bound holder and the
 * last bound bean are kept in fields, so each bind overwrites them.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailStoreOnceCardBean;

import java.util.List;

public class StoreDetailOnceCardDelegate extends BaseActivityDelegate {

    private Activity mActivity;
    private OnceCardViewHolder viewHolder;
    /**
     * Created once per delegate and attached to every bound row, so each bind replaces the items
     * it holds with the latest bean's data.
     */
    private StoreDetailOnceCardItemAdapter adapter;
    private StoreDetailStoreOnceCardBean onceCardBean;

    public StoreDetailOnceCardDelegate(Activity activity) {
        super(activity);
        this.mActivity = activity;
        adapter = new StoreDetailOnceCardItemAdapter(mActivity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailStoreOnceCardBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflating with the parent but without attaching gives the root view LayoutParams from
        // the parent, which setHeight later edits in place.
        return new OnceCardViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_oncecard_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        viewHolder = (OnceCardViewHolder) holder;
        viewHolder.mStoreDetailOncecardRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        viewHolder.mStoreDetailOncecardRv.setAdapter(adapter);

        onceCardBean = (StoreDetailStoreOnceCardBean) items.get(position);

        adapter.update(onceCardBean.getData());

        // A row with data is set back to WRAP_CONTENT because a recycled holder may still carry
        // the height 0 set for an empty row. Without data the row collapses to zero height but
        // stays in the list.
        if (onceCardBean != null && onceCardBean.getData() != null) {
            setHeight(viewHolder.rootView, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setHeight(viewHolder.rootView, 0);
        }
    }

    static class OnceCardViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout mStoreDetailOncecardRootview;
        public RecyclerView mStoreDetailOncecardRv;
        public View rootView;

        OnceCardViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            mStoreDetailOncecardRv = rootView.findViewById(R.id.store_detail_oncecard_rv);
            mStoreDetailOncecardRootview = rootView.findViewById(R.id.store_detail_oncecard_rootview);
        }
    }

    /*
     * 设置高度
     */
    public void setHeight(View view, int height) {
        // Changes only the height on the view's existing LayoutParams and sets them back so the
        // view asks for a new layout; the view must already have LayoutParams.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }


}
