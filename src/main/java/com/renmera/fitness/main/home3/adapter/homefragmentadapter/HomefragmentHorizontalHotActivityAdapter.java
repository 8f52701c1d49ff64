/*
 * Shows at most six hot activities in a RecyclerView, each with a rounded cover image and a title.
 * Binding reads the entry at the given position. The click listener looks the entry up again by
 * that position when tapped and sends its detail URL to UrlRouter, with both click trackers called
 * around it. getItemCount truncates the list to the six-item cap.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentHotActivityResponseBean;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * fitness
 * 首页热门活动Adapter
 */
public class HomefragmentHorizontalHotActivityAdapter extends BaseAdapterForRecycler<HomefragmentHotActivityResponseBean.DataBean.ListBean> {

    /**
     * Upper bound on the rows returned by getItemCount; entries past the sixth are never bound.
     */
    private final int MaxShopCount = 6;

    public HomefragmentHorizontalHotActivityAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new HotActivityViewHolder(inflater.inflate(R.layout.item_homefragment_hot_activity_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HotActivityViewHolder viewHolder = (HotActivityViewHolder) holder;
        bind(viewHolder, position);
    }

    private void bind(HotActivityViewHolder viewHolder, final int position) {
        final HomefragmentHotActivityResponseBean.DataBean.ListBean listBean = mData.get(position);
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.mImgHomefragmentHotactivityMainimg, listBean.getPic());
        viewHolder.mImgHomefragmentHotactivityMainimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                UrlRouter urlRouter = new UrlRouter(activity);
                // The entry is fetched from mData at tap time using the position captured at bind,
                // not the listBean captured above.
                urlRouter.router(mData.get(position).getDetailUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The title is always reset, so a reused holder never keeps a previous activity's name.
        viewHolder.titleView.setText(listBean.getName());
    }


    @Override
    public int getItemCount() {
        // The three branches reduce to min(size, 6): e.g. 4 entries give 4, 6 give 6, 9 give 6.
        if (mData == null || mData.size() == 0) {//没有数据
            return 0;
        } else if (mData.size() < MaxShopCount) {//有数据而且没到填满6个
            return mData.size();
        } else {
            return mData.size() <= MaxShopCount ? mData.size() : MaxShopCount;
        }
    }

    static class HotActivityViewHolder extends RecyclerView.ViewHolder {

        public CustomImageView mImgHomefragmentHotactivityMainimg;
        public RelativeLayout mRelHomefragmentHotactivityItemRootview;
        public TextView titleView;

        HotActivityViewHolder(View view) {
            super(view);
            mImgHomefragmentHotactivityMainimg = (CustomImageView) view.findViewById(R.id.img_homefragment_hotactivity_mainimg);
            mRelHomefragmentHotactivityItemRootview = (RelativeLayout) view.findViewById(R.id.rel_homefragment_hotactivity_item_rootview);
            titleView = (TextView) view.findViewById(R.id.txt_homefragment_hotactivity_item_title);
        }
    }

}
