/*
 * Binds a list of featured-product entries, typed as the user-guide list entries, into a
 * horizontal RecyclerView with one rounded image per item. Each bind recomputes full-width and
 * half-width sizes from the display width. When the list has exactly one or two entries, the item
 * root is resized to them; with three or more the layout's own size is kept. Tapping an image
 * sends the entry's link URL to UrlRouter, with both click trackers called around it. The item
 * count is the full list size, or zero for a null list.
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
 * 优选商品 Adapter
 */
public class HomefragmentHorizontalSuperiorProductAdapter extends BaseAdapterForRecycler<HomefragmentUserGuideResponseBean.DataBean.ListBean> {

    private final int MaxShopCount = 6;
    private int screenImgWidth = 0;//1张图时全屏宽度
    private int screenImgHeight = 0;//1张图时全屏高度
    private int doubleImgWidth = 0;//两图宽度各半,间距五
    private int doubleImgHeight = 0;//两图高度
    private int tribleImgWidth = 0;//3图宽度
    private int tribleImgHeight = 0;//3图高度

    public HomefragmentHorizontalSuperiorProductAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new SuperiorProductViewHolder(inflater.inflate(R.layout.item_homefragment_superior_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SuperiorProductViewHolder viewHolder = (SuperiorProductViewHolder) holder;
        // Example: at 1440px with dip2px(30) = 120, the single-image width is 1320 and the height
        // is 1320/69*17 = 325.2 → 325.
        screenImgWidth = (DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30)) ;
        screenImgHeight = (int)(screenImgWidth/69.0f*17.0f);
        // Same display, dip2px(35) = 140: (1440-140)/2 = 650 wide and 650/17*10 = 382.3 → 382
        // high.
        doubleImgWidth = (int)((DensityUtils.getDisplayWidth()-DensityUtils.dip2px(35))/2.0f);
        doubleImgHeight = (int)(doubleImgWidth/17.0f*10.0f);
        bind(viewHolder, position);
    }

    private void bind(final SuperiorProductViewHolder viewHolder, int position) {
        final HomefragmentUserGuideResponseBean.DataBean.ListBean listBean = mData.get(position);
        // The branch depends on the total count, not the position, so one or two entries all share
        // one size.
        if(getItemCount() == 1){
            viewHolder.resize(screenImgWidth,screenImgHeight);
        }else if(getItemCount() == 2){
            viewHolder.resize(doubleImgWidth,doubleImgHeight);
        }
        //设置背景图
        ImageLoadFactory.getLoad().loadRoundImage(viewHolder.mImgHomefragmentSuperiorProductMainimg, listBean.getPictureUrl());
        //点击事件
        viewHolder.mImgHomefragmentSuperiorProductMainimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                UrlRouter urlRouter = new UrlRouter(activity);
                // The link URL comes from the entry captured when this holder was bound.
                urlRouter.router(listBean.getLinkUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // No cap is applied here, unlike the six-item limit in the lists that use MaxShopCount in
        // getItemCount.
        return mData != null ? mData.size() : 0;
    }

    static class SuperiorProductViewHolder extends RecyclerView.ViewHolder {

        CustomImageView mImgHomefragmentSuperiorProductMainimg;
        LinearLayout mRelHomefragmentSuperiorProductItemRootview;

        /**
         * Reassigning the modified params makes the root re-layout at the new size; the root must
         * have been found in the constructor.
         */
        void resize(int width,int height) {
            ViewGroup.LayoutParams params = mRelHomefragmentSuperiorProductItemRootview.getLayoutParams();
            params.width = width;
            params.height = height;
            mRelHomefragmentSuperiorProductItemRootview.setLayoutParams(params);
        }

        SuperiorProductViewHolder(View view) {
            super(view);
            // The casts require item_homefragment_superior_product_item to declare both ids with
            // these view types.
            mImgHomefragmentSuperiorProductMainimg = (CustomImageView) view.findViewById(R.id.img_homefragment_superior_product_mainimg);
            mRelHomefragmentSuperiorProductItemRootview = (LinearLayout) view.findViewById(R.id.rel_homefragment_superior_product_item_rootview);


        }
    }

}
