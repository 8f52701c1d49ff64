/*
 * Shows at most one floating advertisement image in a vlayout delegate list, using only the first
 * entry of the ad result passed to setDatas. The adapter reports exactly one item. Visibility is
 * controlled by collapsing the item's layout params to 0×0 when there is no ad data or forceHidden
 * is set, and both setters call notifyDataSetChanged to rebind. Binding logs an exposure and sets
 * a click that routes to the ad link. It then loads the picture as a bitmap to learn its aspect
 * ratio, resizes the image view to fit its container, and loads the picture into the view.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 悬浮window布局adapter
 */
public class HomefragmentMainRightBottomFloatAdapter extends DelegateAdapter.Adapter<HomefragmentMainRightBottomFloatAdapter.NewbeeGiftViewHolder> {


    Fragment mFragment;
    SceneAdvertisementResult mResponse;
    /**
     * Page name passed to the exposure and click logs below.
     */
    public static final String LOG_PAGE_NAME = "Home";//页面命名
    private boolean forceHidden = false;
    /**
     * The first create call inflates the layout and caches the holder here. Later calls return the
     * same instance, which matches the single item this adapter reports.
     */
    NewbeeGiftViewHolder customHolder = null;
    private Activity mContext;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;

    public HomefragmentMainRightBottomFloatAdapter(Activity context, LayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        // Shared wrap_content params, reused whenever the item is visible.
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public NewbeeGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 53 produces a holder. It is also the only type getItemViewType returns.
        if (53 == viewType) {
            if (customHolder == null) {
                customHolder = new NewbeeGiftViewHolder(LayoutInflater.from(mContext).inflate(R.layout.home_fragment_main_right_bottom_float_layout, parent, false));
            }
            return customHolder;
        }
        return null;
    }

    public void setDatas(Fragment fragment, SceneAdvertisementResult response) {
        mFragment = fragment;
        mResponse = response;
        notifyDataSetChanged();
    }

    public void setForceHidden(boolean forceHidden) {
        this.forceHidden = forceHidden;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }


    @Override
    public void onBindViewHolder(NewbeeGiftViewHolder holder, int position) {
        // Chooses the params from forceHidden alone. The offset bind below applies the same choice
        // and also collapses the item when no ad exists.
        if (!forceHidden) {
            holder.itemView.setLayoutParams(mLayoutParams);
        } else {
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
        }
    }

    @Override
    protected void onBindViewHolderWithOffset(NewbeeGiftViewHolder holder, int position, int offsetTotal) {
        // A null response, null data, null list or empty list collapses the item and hides the
        // container. In that case no logging or click setup happens.
        if (mResponse == null || mResponse.getData() == null || mResponse.getData().getList() == null || mResponse.getData().getList().size() <= 0) {
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(0, 0));
            holder.newbeeGiftRel.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setLayoutParams(forceHidden ? new VirtualLayoutManager.LayoutParams(0, 0) : mLayoutParams);
        // Only the first ad is shown. Any further entries are ignored.
        final SceneAdvertisementResult.DataBean adBean = mResponse.getData().getList().get(0);

        holder.newbeeGiftRel.setVisibility(View.VISIBLE);
        LeoLog.logElementView(mFragment, holder.newbeeGiftImg, "HomeFloatAdShow", LOG_PAGE_NAME, null, null);
        holder.newbeeGiftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                // With a blank link, a tap is only tracked: nothing is logged as an ad click and
                // nothing is routed.
                if (StringUtils.isNotBlank(adBean.getLinkUrl())) {
                    LeoLog.logElementClick("HomeFloatAd", LOG_PAGE_NAME);
                    ViewExposureLogUtils.INSTANCE.clickLog("浮窗", "定投", "首页浮窗位", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl());
                    new UrlRouter(mFragment.getActivity()).router(adBean.getLinkUrl());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ViewExposureLogUtils.INSTANCE.exposureLog(holder.newbeeGiftImg, "浮窗", "定投", "首页浮窗位", adBean.getAdvertisePlaceId(), adBean.getName(), 1, adBean.getLinkUrl());

        // This load only decodes the bitmap to read its dimensions. It is tied to mFragment, so
        // the request follows that fragment's lifecycle.
        Glide.with(mFragment)
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl()))
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }


                    @Override
                    public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                        // The ratio is height over width: a 200×300 (width×height) bitmap gives
                        // 1.5, and a 300×150 bitmap gives 0.5.
                        final float radio = ((float) bitmap.getHeight()) / bitmap.getWidth();
                        // The sizing is posted to the container so it runs later on the UI thread,
                        // after this callback returns, when the container's width and height are
                        // read.
                        holder.newbeeGiftRel.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mFragment == null) {
                                    return;
                                }
                                // The steps below update views and start another load with
                                // mFragment, so they are skipped once the fragment has no activity
                                // or its activity is finishing or destroyed.
                                if (mFragment.getActivity() == null || mFragment.getActivity().isFinishing() || mFragment.getActivity().isDestroyed()) {
                                    return;
                                }
                                // fit the image into the container while keeping its aspect ratio
                                int realwidth = holder.newbeeGiftRel.getWidth();
                                int realHeight = holder.newbeeGiftRel.getHeight();
                                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.newbeeGiftImg.getLayoutParams();
                                // A tall or square image is fitted to the container's height:
                                // ratio 1.5 and height 150 give width 100. A wide image is fitted
                                // to the width: ratio 0.5 and width 120 give height 60.
                                if (radio >= 1) {
                                    layoutParams.height = realHeight;
                                    layoutParams.width = (int) (layoutParams.height / radio);
                                } else {
                                    layoutParams.width = realwidth;
                                    layoutParams.height = (int) (layoutParams.width * radio);
                                }
                                holder.newbeeGiftImg.setLayoutParams(layoutParams);
                                // The view is loaded again with the same URL, now into the resized
                                // ImageView itself.
                                Glide.with(mFragment)
                                        .load(ImageUrlUtils.handleUrl(IImage.OriginSize.SMALL, adBean.getPictureUrl()))
                                        .into(holder.newbeeGiftImg);
                            }
                        });


                    }


                });
    }


    @Override
    public int getItemCount() {
        // Exactly one item is reported. Hiding is done through layout params, not through the
        // count.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 53;
    }

    /**
     * newbeeGiftRel is the container whose size bounds the picture and which is hidden when no ad
     * exists. newbeeGiftImg is the picture that gets resized and clicked.
     */
    static class NewbeeGiftViewHolder extends RecyclerView.ViewHolder {
        private View newbeeGiftRel;
        private ImageView newbeeGiftImg;
        public View rootView;

        public NewbeeGiftViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            newbeeGiftRel = itemView.findViewById(R.id.img_main_newbee_gift_img_rel);
            newbeeGiftImg = (ImageView) itemView.findViewById(R.id.img_main_newbee_gift_img);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
