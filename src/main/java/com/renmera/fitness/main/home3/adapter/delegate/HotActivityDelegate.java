/*
 * Binds the home page's hot-activity section: a horizontal list of activities plus a "more" link.
 * When the response, its data or its list is missing or empty, the root goes through
 * UiHelper.inflateView with 0. Otherwise the root is reset to wrap-content, and a new horizontal
 * layout manager and adapter are filled with the list and attached. The link then routes to the
 * data's URL through UrlRouter.
 */
package com.renmera.fitness.main.home3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomeProductAdapter;
import com.renmera.fitness.main.home3.adapter.homefragmentadapter.HomefragmentHorizontalHotActivityAdapter;
import com.renmera.fitness.main.home3.bean.homefragment.HomeFragmentHotActivityInfo;
import com.renmera.fitness.main.home3.utils.HomeUtils;
import com.renmera.fitness.utils.UiHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 功能：首页热门活动
 */
public class HotActivityDelegate extends BaseActivityDelegate {
    private String TAG = "MainHomefragmentHotActivityDelegate";
    private HomeProductAdapter mHomeProductAdapter;

    public HotActivityDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Matching on the item class lets onBindViewHolder cast the item directly.
        return items.get(position) instanceof HomeFragmentHotActivityInfo;
    }

    @Override
    protected HotActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new HotActivityViewHolder(inflater.inflate(R.layout.item_homefragment_hot_activity, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final HomeFragmentHotActivityInfo hotActivityInfo = (HomeFragmentHotActivityInfo) (items.get(position));
        HotActivityViewHolder hotActivityViewHolder = (HotActivityViewHolder) holder;

        // The checks run outermost first, so each getter is called only after its parent proved
        // non-null; an empty list is treated the same as a missing one.
        if (hotActivityInfo.getHotActivityResponseBean() == null || hotActivityInfo.getHotActivityResponseBean().getData() == null || hotActivityInfo.getHotActivityResponseBean().getData().getList() == null || hotActivityInfo.getHotActivityResponseBean().getData().getList().size() == 0) {
            // 不显示当前部位
            UiHelper.inflateView(hotActivityViewHolder.rootView, 0);
        } else {
            // A recycled holder may have taken the empty branch on an earlier bind, so the root is
            // reset to wrap-content here.
            HomeUtils.inflateViewWrapContent(hotActivityViewHolder.rootView);
            LinearLayoutManager nineLinearLayoutManager = new LinearLayoutManager(activity);
            // A new adapter and layout manager on every bind mean nothing carries over from the
            // item this holder showed before.
            HomefragmentHorizontalHotActivityAdapter homefragmentHorizontalHotActivityAdapter = new HomefragmentHorizontalHotActivityAdapter(activity);
            homefragmentHorizontalHotActivityAdapter.update(hotActivityInfo.getHotActivityResponseBean().getData().getList());
            nineLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hotActivityViewHolder.mCustomelistviewHomefragmentHotActivity.setLayoutManager(nineLinearLayoutManager);
            hotActivityViewHolder.mCustomelistviewHomefragmentHotActivity.setAdapter(homefragmentHorizontalHotActivityAdapter);

            // Only set when the list is non-empty; a holder that later binds an empty item keeps
            // this listener.
            hotActivityViewHolder.mTxtHomefragmentHotActivityMorestore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The getters are read again at click time rather than captured at bind time,
                    // so the URL routed is whatever the info object holds when the link is tapped.
                    if (hotActivityInfo.getHotActivityResponseBean() != null && hotActivityInfo.getHotActivityResponseBean().getData() != null) {
                        new UrlRouter(activity).router(hotActivityInfo.getHotActivityResponseBean().getData().getUrl());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    static class HotActivityViewHolder extends RecyclerView.ViewHolder {
        public TextView mTxtHomefragmentHotActivityName;
        public TextView mTxtHomefragmentHotActivityMorestore;
        public RelativeLayout mRlHomefragmentHotActivityShop;
        public RecyclerView mCustomelistviewHomefragmentHotActivity;
        public LinearLayout rootView;

        HotActivityViewHolder(View itemView) {
            super(itemView);
            mTxtHomefragmentHotActivityName = (TextView) itemView.findViewById(R.id.txt_homefragment_hot_activity_name);
            mTxtHomefragmentHotActivityMorestore = (TextView) itemView.findViewById(R.id.txt_homefragment_hot_activity_morestore);
            mRlHomefragmentHotActivityShop = (RelativeLayout) itemView.findViewById(R.id.rl_homefragment_hot_activity_shop);
            mCustomelistviewHomefragmentHotActivity = (RecyclerView) itemView.findViewById(R.id.customelistview_homefragment_hot_activity);
            rootView = (LinearLayout) itemView.findViewById(R.id.lin_homefragment_hot_activity_root);
        }
    }
}
