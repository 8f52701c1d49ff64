/*
 * Binds a store-detail list row that shows social-group feed items in a horizontal strip. Rows
 * whose item is a StoreDetailStoreSocialFeedListBean are routed here. Each bind sets a fresh
 * layout manager and a new StoreDetailSocialGroupItemAdapter on the row's inner RecyclerView, and
 * fills that adapter when the bean has data. It then shows or hides the v_socialgroup_bottom view
 * depending on whether that data is non-empty.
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
import com.renmera.storedetail.bean.StoreDetailStoreSocialFeedListBean;

import java.util.List;

public class StoreDetailSocialGroupDelegate extends BaseActivityDelegate {

    private Activity mActivity;

    public StoreDetailSocialGroupDelegate(Activity activity) {
        super(activity);
        this.mActivity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailStoreSocialFeedListBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new SocialGroupBottomViewHolder(inflater.inflate(R.layout.storedetail_item_store_detail_activity_socialgroup_bottom, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final SocialGroupBottomViewHolder viewHolder = (SocialGroupBottomViewHolder) holder;
        StoreDetailStoreSocialFeedListBean storeDetailStoreSocialFeedListBean = (StoreDetailStoreSocialFeedListBean) items.get(position);
        viewHolder.mStoreDetailSocialgroupBottomRecylerview.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // A new adapter is built on every bind, so a recycled holder never keeps the items of the
        // row it showed before; when the bean has no data the strip is left with this empty
        // adapter.
        StoreDetailSocialGroupItemAdapter storeDetailSocialGroupItemAdapter = new StoreDetailSocialGroupItemAdapter(mActivity);
        viewHolder.mStoreDetailSocialgroupBottomRecylerview.setAdapter(storeDetailSocialGroupItemAdapter);

        if (storeDetailStoreSocialFeedListBean != null && storeDetailStoreSocialFeedListBean.getData() != null) {
            storeDetailSocialGroupItemAdapter.update(storeDetailStoreSocialFeedListBean.getData());
        }
        // Null data and an empty list are treated alike. For example, a list of size 0 sets
        // v_socialgroup_bottom to GONE so it takes no space, while a list of 3 items shows it.
        if (storeDetailStoreSocialFeedListBean.getData() == null || storeDetailStoreSocialFeedListBean.getData().size() == 0) {
            viewHolder.v_socialgroup_bottom.setVisibility(View.GONE);
        } else {
            viewHolder.v_socialgroup_bottom.setVisibility(View.VISIBLE);
        }
    }

    static class SocialGroupBottomViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout bottomLayout;
        public RecyclerView mStoreDetailSocialgroupBottomRecylerview;
        public View rootView;
        public View v_socialgroup_bottom;

        /**
         * Looks up the views once when the holder is created, so each bind reuses them instead of
         * searching the view tree again.
         */
        SocialGroupBottomViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            bottomLayout = rootView.findViewById(R.id.store_detail_socialgroup_bottom_layout);
            mStoreDetailSocialgroupBottomRecylerview = rootView.findViewById(R.id.store_detail_socialgroup_bottom_recylerview);
            v_socialgroup_bottom = rootView.findViewById(R.id.v_socialgroup_bottom);
        }
    }

}
