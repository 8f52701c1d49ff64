/*
 * A list delegate that binds a shop-group block for ShopGroupListHolder items. Each bind gives the
 * grid a new FeedAdapter and collapses the row when the member-card result is null. Otherwise it
 * fills the adapter or shows the empty-state layout, then wires the publish button to a routed
 * post page with click tracking.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.commonui.view.CustomGridView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.FeedAdapter;
import com.renmera.fitness.main.home4.bean.delegate.ShopGroupListHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopGroupListDelegate extends BaseActivityDelegate {

    /**
     * Replaced on every bind, so it holds only the adapter of the most recently bound row.
     */
    private FeedAdapter shopGroupListAdapter;
    private Activity                      mActivity;

    public ShopGroupListDelegate(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ShopGroupListHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new ShopGroupListViewHolder(inflater.inflate(R.layout.item_shop_shopgroup_list2, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ShopGroupListViewHolder viewHolder = (ShopGroupListViewHolder) holder;
        ShopGroupListHolder shopGroupListHolder = (ShopGroupListHolder) items.get(position);
        // A new adapter is made and set on each bind, so the list shown by an earlier bind of this
        // holder leaves with the old adapter.
        shopGroupListAdapter = new FeedAdapter(mActivity);
        viewHolder.mMainHome4ShopgrouplistGrideview.setAdapter(shopGroupListAdapter);
        // A null result collapses the row to zero height and returns before the click listener is
        // set. A non-null result passes MATCH_PARENT, which setLayoutHeight turns into
        // WRAP_CONTENT.
        if (null == shopGroupListHolder.getMemberCardResult()) {
            setLayoutHeight(viewHolder.rootviewLayout, 0);
            return;
        } else {
            setLayoutHeight(viewHolder.rootviewLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Only the empty-state layout's visibility changes here; the grid's visibility is never
        // set by this delegate. With null or empty data the new adapter is left without a setList
        // call.
        if (shopGroupListHolder != null && shopGroupListHolder.getMemberCardResult() != null && shopGroupListHolder.getMemberCardResult().getData() != null && shopGroupListHolder.getMemberCardResult().getData().size() > 0) {
            viewHolder.mMainHome4ShopgrouplistNonelayout.setVisibility(View.GONE);
            shopGroupListAdapter.setList(shopGroupListHolder.getMemberCardResult().getData());
        } else {
            viewHolder.mMainHome4ShopgrouplistNonelayout.setVisibility(View.VISIBLE);
        }

        // Replaces any earlier listener on this button. Unlike the single-view shop-group
        // delegate, the bundle carries only type "1" and no notice-page flag.
        viewHolder.publishArticleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                RouterHelper.goRouter(mActivity, "/club/postFeed", bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Zero or positive heights are written as given. Any negative value, including MATCH_PARENT
     * (-1), becomes WRAP_CONTENT. The view must already have layout params.
     */
    public void setLayoutHeight(View view, int height) {
        if (height >= 0) {
            ViewGroup.LayoutParams linearParams = view.getLayoutParams();
            linearParams.height = height;
            view.setLayoutParams(linearParams);
        } else {
            ViewGroup.LayoutParams linearParams = view.getLayoutParams();
            linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(linearParams);
        }
    }

    /**
     * Each child is looked up by id and cast, so the inflated layout must declare every id with a
     * matching view type.
     */
    class ShopGroupListViewHolder extends RecyclerView.ViewHolder {
        public View                 rootView;
        public ConstraintLayout           rootviewLayout;
        public ImageView mMainHome4ShopgrouplistNoneimg;
        public TextView mMainHome4ShopgrouplistNonetxt;
        public ConstraintLayout mMainHome4ShopgrouplistNonelayout;
        /**
         * The layout must declare a CustomGridView under this id, or the cast below throws.
         */
        public CustomGridView mMainHome4ShopgrouplistGrideview;
        public TextView             bottomTextviewNoData;
        public CustomTextView       publishArticleText;

        public ShopGroupListViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.rootviewLayout = (ConstraintLayout) rootView.findViewById(R.id.main_home4_shopgrouplist_rootview);
            this.mMainHome4ShopgrouplistNoneimg = (ImageView) rootView.findViewById(R.id.main_home4_shopgrouplist_noneimg);
            this.mMainHome4ShopgrouplistNonetxt = (TextView) rootView.findViewById(R.id.main_home4_shopgrouplist_nonetxt);
            this.mMainHome4ShopgrouplistNonelayout = (ConstraintLayout) rootView.findViewById(R.id.main_home4_shopgrouplist_nonelayout);
            this.mMainHome4ShopgrouplistGrideview = (CustomGridView) rootView.findViewById(R.id.main_home4_shopgrouplist_grideview);
            this.bottomTextviewNoData = (TextView) rootView.findViewById(R.id.main_home4_shopgrouplist_bottomnow_txt);
            this.publishArticleText = (CustomTextView) rootView.findViewById(R.id.main_home4_shopgrouplist_publish_article);
        }
    }
}
