/*
 * Binds a shop-group feed block inside one view supplied by the caller, not through a list
 * delegate. loadView wraps that view in a holder once, stores the bean and then binds it. The bind
 * attaches a two-column grid on the first pass and collapses the block to zero height when no bean
 * is given. Otherwise it switches between the grid and an empty-state layout depending on whether
 * the bean has data, and wires the publish button to a routed post page with click tracking.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.HomeMainShopGroupListRecyclerViewAdapter;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class MainShopGroupListDelegate {

    private Activity                          mActivity;
    /**
     * Built from the view passed to the first loadView call and reused after that, so a different
     * convertView in a later call is ignored.
     */
    private MainShopGroupViewHolder mainShopGroupViewHolder;
    private Home4ShopGoupListBean             feedListInfo;
    private HomeMainShopGroupListRecyclerViewAdapter shopGroupListAdapter;
    /**
     * One instance is made per delegate and is set on the grid only once, because the setup below
     * runs only while the grid has no adapter.
     */
    private GridLayoutManager gridLayoutManager;

    public MainShopGroupListDelegate(Activity activity) {
        this.mActivity = activity;
        shopGroupListAdapter = new HomeMainShopGroupListRecyclerViewAdapter(activity);
        gridLayoutManager = new GridLayoutManager(activity, 2);
    }

    public void loadView(Home4ShopGoupListBean businessInfo, View convertView) {
        if (mainShopGroupViewHolder == null) {
            mainShopGroupViewHolder = new MainShopGroupViewHolder(convertView);
        }
        this.feedListInfo = businessInfo;
        onBindViewHolder(mainShopGroupViewHolder);
    }

    protected void onBindViewHolder(final MainShopGroupViewHolder holder) {
        // The adapter check limits layout manager, adapter and nested-scrolling setup to the first
        // bind of this grid. Nested scrolling is turned off so the grid does not scroll on its own
        // inside the outer scrolling view.
        if (holder.mMainHome4ShopgrouplistGrideview.getAdapter() == null) {
            holder.mMainHome4ShopgrouplistGrideview.setLayoutManager(gridLayoutManager);
            holder.mMainHome4ShopgrouplistGrideview.setAdapter(shopGroupListAdapter);
            holder.mMainHome4ShopgrouplistGrideview.setNestedScrollingEnabled(false);
        }
        // A null bean collapses the root to zero height and returns before the click listener is
        // set. A later non-null bean restores the height in the else branch.
        if (null == feedListInfo) {
            setLayoutHeight(holder.rootviewLayout, 0);
            return;
        } else {
            setLayoutHeight(holder.rootviewLayout, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A non-empty data list shows the grid and fills the adapter. A null or empty list shows
        // the empty-state layout and gives the adapter a new empty list, so rows from an earlier
        // bind are dropped.
        if (feedListInfo != null && feedListInfo.getData() != null && feedListInfo.getData().size() > 0) {
            holder.mMainHome4ShopgrouplistNonelayout.setVisibility(View.GONE);
            holder.mMainHome4ShopgrouplistGrideview.setVisibility(View.VISIBLE);
            shopGroupListAdapter.setList(feedListInfo.getData());
        } else {
            holder.mMainHome4ShopgrouplistNonelayout.setVisibility(View.VISIBLE);
            holder.mMainHome4ShopgrouplistGrideview.setVisibility(View.GONE);
            ArrayList list = new ArrayList();
            shopGroupListAdapter.setList(list);
        }

        // The listener is set again on every bind and replaces the previous one. The route gets
        // type "1" and isJumptoNoticePage true, and the click is reported to both the
        // element-click log and the analytics helper.
        holder.publishArticleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putBoolean("isJumptoNoticePage", true);
                RouterHelper.goRouter(mActivity, "/club/postFeed", bundle);
                LeoLog.elementClick("MyStoreGroupPostNew").page("Home").log();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Zero or positive heights are written as given, so 0 collapses the view. MATCH_PARENT is -1,
     * so the call with MATCH_PARENT above takes the else branch and ends with WRAP_CONTENT. The
     * view must already have layout params, because getLayoutParams() is dereferenced without a
     * check.
     */
    public void setLayoutHeight(View view, int height) {
        if (height >= 0) {
            ViewGroup.LayoutParams linearParams = view.getLayoutParams();
            linearParams.height = height;
            view.setLayoutParams(linearParams);
        } else {
            ViewGroup.LayoutParams linearParams = view.getLayoutParams();
            if (linearParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            view.setLayoutParams(linearParams);
        }
    }

    /**
     * Looks up each child by id and casts it, so the inflated layout must declare these ids with
     * matching view types.
     */
    class MainShopGroupViewHolder extends RecyclerView.ViewHolder {
        public View                 rootView;
        public ConstraintLayout           rootviewLayout;
        public ImageView mMainHome4ShopgrouplistNoneimg;
        public TextView mMainHome4ShopgrouplistNonetxt;
        public ConstraintLayout mMainHome4ShopgrouplistNonelayout;
        public RecyclerView mMainHome4ShopgrouplistGrideview;
        public TextView             bottomTextviewNoData;
        public CustomTextView       publishArticleText;

        public MainShopGroupViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.rootviewLayout = (ConstraintLayout) rootView.findViewById(R.id.main_home4_shopgrouplist_rootview);
            this.mMainHome4ShopgrouplistNoneimg = (ImageView) rootView.findViewById(R.id.main_home4_shopgrouplist_noneimg);
            this.mMainHome4ShopgrouplistNonetxt = (TextView) rootView.findViewById(R.id.main_home4_shopgrouplist_nonetxt);
            this.mMainHome4ShopgrouplistNonelayout = (ConstraintLayout) rootView.findViewById(R.id.main_home4_shopgrouplist_nonelayout);
            this.mMainHome4ShopgrouplistGrideview = (RecyclerView) rootView.findViewById(R.id.main_home4_shopgrouplist_grideview);
            this.bottomTextviewNoData = (TextView) rootView.findViewById(R.id.main_home4_shopgrouplist_bottomnow_txt);
            this.publishArticleText = (CustomTextView) rootView.findViewById(R.id.main_home4_shopgrouplist_publish_article);
        }
    }
}
