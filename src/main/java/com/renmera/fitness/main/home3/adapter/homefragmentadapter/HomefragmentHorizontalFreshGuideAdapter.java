/*
 * Binds a list of guide entries into a horizontal RecyclerView, one rounded image per item. Each
 * bind recomputes two size pairs from the display width. When the list has one or two entries, the
 * item root is resized to them: one image spans the width less 30dp, or two images share it less
 * 35dp. With three or more entries the inflated layout size is kept. Tapping an image hands the
 * entry's link URL to UrlRouter, and the view is passed to two click trackers around the routing.
 * The item count is the full list size, or zero when the list is null.
 */
package com.renmera.fitness.main.home3.adapter.homefragmentadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentUserGuideResponseBean;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * fitness
 * 新用户引导 Adapter
 */
public class HomefragmentHorizontalFreshGuideAdapter extends BaseAdapterForRecycler<HomefragmentUserGuideResponseBean.DataBean.ListBean> {

    private final int MaxShopCount = 6;
    private int screenImgWidth = 0;//1张图时全屏宽度
    private int screenImgHeight = 0;//1张图时全屏高度
    private int doubleImgWidth = 0;//两图宽度各半,间距五
    private int doubleImgHeight = 0;//两图高度
    private int tribleImgWidth = 0;//3图宽度
    private int tribleImgHeight = 0;//3图高度

    public HomefragmentHorizontalFreshGuideAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FreshGuideViewHolder(inflater.inflate(R.layout.item_homefragment_fresh_guide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FreshGuideViewHolder viewHolder = (FreshGuideViewHolder) holder;
        // Worked example: on a 1080px display where dip2px(30) is 90, the width is 990 and the
        // height is 990/69*17 = 243.9, truncated to 243.
        screenImgWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30)) ;
        screenImgHeight = (int)(screenImgWidth/69.0f*17.0f);
        // With the same display, dip2px(35) is 105, so each of two images is (1080-105)/2 = 487.5
        // → 487 wide and 487/17*10 = 286.4 → 286 high.
        doubleImgWidth = (int)((DensityUtils.getDisplayWidth()-DensityUtils.dip2px(35))/2.0f);
        doubleImgHeight = (int)(doubleImgWidth/17.0f*10.0f);
        bind(viewHolder, position);
    }

    private void bind(final FreshGuideViewHolder viewHolder, int position) {
        final HomefragmentUserGuideResponseBean.DataBean.ListBean listBean = mData.get(position);
        // The size depends on the list size, not on the position, so every item in a one- or
        // two-entry list gets identical dimensions.
        if(getItemCount() == 1){
            viewHolder.resize(screenImgWidth,screenImgHeight);
        }else if(getItemCount() == 2){
            viewHolder.resize(doubleImgWidth,doubleImgHeight);
        }
        //设置背景图
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.mImgHomefragmentFreshGuideMainimg, listBean.getPictureUrl());
        //点击事件
        viewHolder.mImgHomefragmentFreshGuideMainimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tracker sees the click before navigation starts; the Sensors call runs
                // after routing returns.
                com.bytedance.applog.tracker.Tracker.onClick(view);
                UrlRouter urlRouter = new UrlRouter(activity);
                // listBean is the final copy captured at bind time, so the URL belongs to the
                // entry shown when the holder was bound.
                urlRouter.router(listBean.getLinkUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero items, so nothing is bound before data arrives.
        return mData != null ? mData.size() : 0;
    }

    static class FreshGuideViewHolder extends RecyclerView.ViewHolder {

        public CustomImageView mImgHomefragmentFreshGuideMainimg;
        public LinearLayout mRelHomefragmentFreshGuideItemRootview;

        /**
         * Writes into the root's existing layout params and reassigns them so the new size takes
         * effect on the next layout pass; the root view must have been found in the constructor.
         */
        void resize(int width,int height) {
            ViewGroup.LayoutParams params = mRelHomefragmentFreshGuideItemRootview.getLayoutParams();
            params.width = width;
            params.height = height;
            mRelHomefragmentFreshGuideItemRootview.setLayoutParams(params);
        }

        FreshGuideViewHolder(View view) {
            super(view);
            // Both views come from item_homefragment_fresh_guide_item; the casts require the
            // layout to declare these ids with these view types.
            mImgHomefragmentFreshGuideMainimg = (CustomImageView) view.findViewById(R.id.img_homefragment_fresh_guide_mainimg);
            mRelHomefragmentFreshGuideItemRootview = (LinearLayout) view.findViewById(R.id.rel_homefragment_fresh_guide_item_rootview);


        }
    }

}
