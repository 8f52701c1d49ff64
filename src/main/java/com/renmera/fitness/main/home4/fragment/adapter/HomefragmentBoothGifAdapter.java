/*
 * Renders one full-width decorative image slot on the home page from the first entry of a
 * SceneAdvertisementResult. Each bind either loads that entry's picture as a GIF and logs an
 * exposure, or collapses the image to zero height when there is no picture or no entry. When the
 * entry has a link, bind also attaches a click handler that logs the click and routes to that
 * link. setDatas replaces the result and refreshes the row.
 */
package com.renmera.fitness.main.home4.fragment.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.helper.Home4Dimens;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HomefragmentBoothGifAdapter extends DelegateAdapter.Adapter<HomefragmentBoothGifAdapter.GifViewHolder> {

    private Activity mActivity;
    private LayoutHelper mLayoutHelper;
    private VirtualLayoutManager.LayoutParams mLayoutParams;
    private SceneAdvertisementResult data;
    /**
     * Built once from the Activity and reused by every click.
     */
    private UrlRouter urlRouter;
    /**
     * Passed together with picHeight as the picture's width and height when sizing the image to
     * the screen.
     */
    private int picWidth = 750;
    private int picHeight = 190;

    public HomefragmentBoothGifAdapter(Activity activity) {
        urlRouter = new UrlRouter(activity);
        mActivity = activity;
        mLayoutHelper = new LinearLayoutHelper();
        mLayoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setDatas(SceneAdvertisementResult data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public GifViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GifViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.home4_item_boothgif, parent, false));
    }

    @Override
    public void onBindViewHolder(GifViewHolder holder, int position) {
        holder.itemView.setLayoutParams(mLayoutParams);
    }

    @Override
    protected void onBindViewHolderWithOffset(GifViewHolder holder, int position, int offsetTotal) {
        SceneAdvertisementResult data = this.data;
        // Only the first list entry is shown; any later entries are ignored.
        if (data != null && data.getData() != null && data.getData().getList() != null && data.getData().getList().size() > 0) {
            final SceneAdvertisementResult.DataBean dataBean = data.getData().getList().get(0);
            String pictureUrl = dataBean.getPictureUrl();
            if (!TextUtils.isEmpty(pictureUrl)) {
                // Sizing and VISIBLE are reapplied on every bind that has a picture, since the
                // recycled view may have been collapsed by an earlier bind.
                Home4Dimens.setPicMatchScreenParams(holder.iv_skin_img4, picWidth, picHeight);
                holder.iv_skin_img4.setVisibility(View.VISIBLE);
                ImageUrlUtils.loadGif(holder.iv_skin_img4, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, pictureUrl));
                // An exposure is logged on every bind that has a picture, always at position 1.
                ViewExposureLogUtils.INSTANCE.exposureLog(holder.iv_skin_img4, "特殊装修位", "定投", "首页特殊装修位",
                        dataBean.getAdvertisePlaceId(), dataBean.getName(), 1, dataBean.getLinkUrl());
            } else {
                // With no picture the image collapses, but the click handling below still runs for
                // the link.
                ViewHeightUtils.setViewZeroHeight(holder.iv_skin_img4);
            }

            if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                // The handler logs through the click trackers, LeoLog and the click log, then
                // routes to the link. dataBean is final, so the handler uses the entry from this
                // bind.
                holder.iv_skin_img4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        com.bytedance.applog.tracker.Tracker.onClick(view);
                        LeoLog.elementClick("SpecialDecorate").page("Home").arg(dataBean.getId()).log();
                        ViewExposureLogUtils.INSTANCE.clickLog("特殊装修位", "定投", "首页特殊装修位",
                                dataBean.getAdvertisePlaceId(), dataBean.getName(), 1, dataBean.getLinkUrl());
                        urlRouter.router(dataBean.getLinkUrl());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // Cleared so a recycled view does not keep a listener for an earlier entry's link.
                holder.iv_skin_img4.setOnClickListener(null);
            }
        } else {
            // Reached when there is no result, no data, no list or an empty list; the slot
            // collapses.
            ViewHeightUtils.setViewZeroHeight(holder.iv_skin_img4);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed type 3, distinct from the banner adapter's 1 and the icon booth adapter's 2.
        return 3;
    }

    static class GifViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_skin_img4;

        GifViewHolder(View view) {
            super(view);
            iv_skin_img4 = view.findViewById(R.id.iv_skin_img4);
        }
    }

    @Override
    public int getItemCount() {
        // A single slot row that is always present; empty data only collapses its image.
        return 1;
    }
}
