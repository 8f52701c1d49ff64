/*
 * Shows a single row holding a nested one-column list of feed posts, an empty-state layout and a
 * "publish" button. The inner adapter and its GridLayoutManager are created once in the
 * constructor and attached to the holder's list on its first bind. setDatas swaps the bean and
 * calls notifyDataSetChanged. onBindViewHolder sets visibility, params and the shared view pool.
 * onBindViewHolderWithOffset then fills the list or shows the empty state, and wires the publish
 * button to the post-feed route.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bytedance.applog.tracker.Tracker;
import com.common.business.router.RouterHelper;
import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.adapter.HomeMainShopGroupListRecyclerViewAdapter;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * @desc 首页店铺中的内容列表
 */
public class HomefragmentMainActivityCommunityListAdapter extends DelegateAdapter.Adapter<HomefragmentMainActivityCommunityListAdapter.TopBarListViewHolder> {

    private Activity mActivity;

    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    /**
     * Lives for the adapter's whole lifetime; each bind replaces its contents through setList
     * instead of creating a new adapter.
     */
    private HomeMainShopGroupListRecyclerViewAdapter shopGroupListAdapter;
    /**
     * Span count 1 gives a single column. A layout manager can be attached to only one
     * RecyclerView, and this works because getItemCount keeps the section to one holder.
     */
    private GridLayoutManager gridLayoutManager;
    /**
     * The pool comes from the caller, so item views can be recycled across other lists that share
     * it.
     */
    private RecyclerView.RecycledViewPool viewPool;

    private Home4ShopGoupListBean feedListInfo;

    public HomefragmentMainActivityCommunityListAdapter(Activity activity, LayoutHelper layoutHelper, RecyclerView.RecycledViewPool viewPool) {
        this.mActivity = activity;
        this.mLayoutHelper = layoutHelper;
        mLayoutParams = new VirtualLayoutManager.LayoutParams(
                VirtualLayoutManager.LayoutParams.MATCH_PARENT,
                VirtualLayoutManager.LayoutParams.WRAP_CONTENT);


        shopGroupListAdapter = new HomeMainShopGroupListRecyclerViewAdapter(mActivity);
        gridLayoutManager = new GridLayoutManager(mActivity, 1);
        this.viewPool = viewPool;
    }

    public void setDatas(Home4ShopGoupListBean basemesBean) {
        this.feedListInfo = basemesBean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public TopBarListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 18 is inflated, matching getItemViewType; any other type returns null.
        if (viewType == 18) {
            return new TopBarListViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.home_fragment_article_list_layout, parent, false));

        }

        return null;
    }

    @Override
    protected void onBindViewHolderWithOffset(TopBarListViewHolder holder, int position, int offsetTotal) {

        // A null adapter means this holder has not been set up yet. The check makes the manager,
        // adapter and nested-scroll setup run once per holder, not on every refresh.
        if (holder.mMainHome4ShopgrouplistGrideview.getAdapter() == null) {
            holder.mMainHome4ShopgrouplistGrideview.setLayoutManager(gridLayoutManager);
            holder.mMainHome4ShopgrouplistGrideview.setAdapter(shopGroupListAdapter);
            // With nested scrolling off, the outer vlayout list handles the scroll and the inner
            // list is only a container for its items.
            holder.mMainHome4ShopgrouplistGrideview.setNestedScrollingEnabled(false);
        }

        // Only a non-empty list shows the grid. A null bean, null data or an empty list shows the
        // empty layout and clears the inner adapter with a new empty list, so stale posts are not
        // left behind.
        if (feedListInfo != null && feedListInfo.getData() != null && feedListInfo.getData().size() > 0) {
            holder.mMainHome4ShopgrouplistNonelayout.setVisibility(View.GONE);
            holder.mMainHome4ShopgrouplistGrideview.setVisibility(View.VISIBLE);
            shopGroupListAdapter.setList(feedListInfo.getData());
        } else {
            holder.mMainHome4ShopgrouplistNonelayout.setVisibility(View.VISIBLE);
            holder.mMainHome4ShopgrouplistGrideview.setVisibility(View.GONE);
            shopGroupListAdapter.setList(new ArrayList<>());
        }


        // The listener is replaced on every bind. It opens /club/postFeed with type "1" and
        // isJumptoNoticePage true, and logs a MyStoreGroupPostNew click on Home around the
        // analytics hooks.
        holder.publishArticleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);

                Bundle bundle = new Bundle();
                bundle.putString("type", "1");
                bundle.putBoolean("isJumptoNoticePage", true);
                RouterHelper.goRouter(mActivity, "/club/postFeed", bundle);

                LeoLog.elementClick("MyStoreGroupPostNew").page("Home").log();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public void onBindViewHolder(TopBarListViewHolder holder, int position) {

        //设置LayoutParams
        if (feedListInfo != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(mLayoutParams);
            // The shared pool is set again on each bind with data.
            holder.mMainHome4ShopgrouplistGrideview.setRecycledViewPool(viewPool);
        } else {
            // The collapse to 0x0 and GONE runs only when the row is visible, so repeated null
            // binds do nothing.
            if (holder.itemView.getVisibility() == View.VISIBLE) {
                holder.itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            }
        }
    }


    /**
     * Divides by 10 and formats to one decimal using the default locale, so 123f becomes "12.3".
     */
    public static String parseFloatWithLeftBit(float price) {
        return String.format("%.1f", price / 10);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 18;
    }


    /**
     * Holds the root, the empty-state views, the nested post list, a bottom text and the publish
     * button from home_fragment_article_list_layout.
     */
    public static class TopBarListViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ConstraintLayout rootviewLayout;
        public ImageView mMainHome4ShopgrouplistNoneimg;
        public TextView mMainHome4ShopgrouplistNonetxt;
        public ConstraintLayout mMainHome4ShopgrouplistNonelayout;

        public RecyclerView mMainHome4ShopgrouplistGrideview;
        public TextView bottomTextviewNoData;
        public CustomTextView publishArticleText;

        public TopBarListViewHolder(View itemView) {
            super(itemView);

            rootView = itemView;
            rootviewLayout = itemView.findViewById(R.id.main_home4_shopgrouplist_rootview);
            mMainHome4ShopgrouplistNoneimg = itemView.findViewById(R.id.main_home4_shopgrouplist_noneimg);
            mMainHome4ShopgrouplistNonetxt = itemView.findViewById(R.id.main_home4_shopgrouplist_nonetxt);
            mMainHome4ShopgrouplistNonelayout = itemView.findViewById(R.id.main_home4_shopgrouplist_nonelayout);
            mMainHome4ShopgrouplistGrideview = itemView.findViewById(R.id.main_home4_shopgrouplist_grideview);
            bottomTextviewNoData = itemView.findViewById(R.id.main_home4_shopgrouplist_bottomnow_txt);

            publishArticleText = itemView.findViewById(R.id.main_home4_shopgrouplist_publish_article);

        }
    }
}
