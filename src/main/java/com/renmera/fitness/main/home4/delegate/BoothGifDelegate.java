/*
 * Shows a single advertisement image as a GIF in a home-feed list row, filling the screen width,
 * and opens the ad's link when tapped. isForViewType claims SceneAdvertisementHolder entries.
 * onCreateViewHolder inflates the row, and onBindViewHolder reads the first ad entry of the bound
 * holder. When the data is missing or empty, the image view is given zero height so the row
 * collapses.
 */
package com.renmera.fitness.main.home4.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.fitness.R;
import com.renmera.fitness.main.home4.bean.delegate.SceneAdvertisementHolder;
import com.renmera.fitness.main.home4.statistics.HomeStatistics;
import com.renmera.fitness.main.home4.helper.Home4Dimens;
import com.renmera.fitness.main.home4.helper.ViewHeightUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoothGifDelegate extends BaseActivityDelegate {

    /**
     * Built once in the constructor from the hosting activity; every click listener created during
     * binding shares it to route the ad's link URL.
     */
    private UrlRouter urlRouter;

    public BoothGifDelegate(Activity activity) {
        super(activity);
        urlRouter = new UrlRouter(activity);
    }

    /**
     * Baseline size of the ad artwork (750 by 190), passed to Home4Dimens so the image view's
     * proportions follow this 750:190 ratio when it is scaled to the screen.
     */
    private int picWidth = 750;
    private int picHeight = 190;

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only SceneAdvertisementHolder entries match here, which is what makes the unchecked cast
        // at the start of onBindViewHolder valid.
        return items.get(position) instanceof SceneAdvertisementHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = inflater.inflate(R.layout.home4_item_boothgif, parent, false);
        RecyclerView.ViewHolder viewHolder = new BoothGifViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final SceneAdvertisementHolder sceneAdvertisementHolder = (SceneAdvertisementHolder) items.get(position);
        final BoothGifViewHolder boothGifViewHolder = (BoothGifViewHolder) holder;
            // Each level of the result chain is checked for null, and the list must be non-empty;
            // any failure collapses the image instead of showing a stale or broken picture.
            if (sceneAdvertisementHolder != null && sceneAdvertisementHolder.getSceneAdvertisementResult() != null && sceneAdvertisementHolder.getSceneAdvertisementResult().getData() != null
                    && sceneAdvertisementHolder.getSceneAdvertisementResult().getData().getList() != null && sceneAdvertisementHolder.getSceneAdvertisementResult().getData().getList().size() > 0) {
                // Only the first ad in the list is shown; any further entries are ignored.
                final SceneAdvertisementResult.DataBean dataBean = sceneAdvertisementHolder.getSceneAdvertisementResult().getData().getList().get(0);
                String pictureUrl = dataBean.getPictureUrl();
                if (!TextUtils.isEmpty(pictureUrl)) {
                    // 设置标准图片规格到控件上，在标准基础上自适应
                    Home4Dimens.setPicMatchScreenParams(boothGifViewHolder.iv_skin_img4, picWidth, picHeight);
                    boothGifViewHolder.iv_skin_img4.setVisibility(View.VISIBLE);
                    ImageUrlUtils.loadGif(boothGifViewHolder.iv_skin_img4, ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, pictureUrl));
                } else {
                    // With no picture URL the view is collapsed, but the link check below still
                    // runs, so a listener can be attached to a zero-height view.
                    ViewHeightUtils.setViewZeroHeight(boothGifViewHolder.iv_skin_img4);
                }
                if (!TextUtils.isEmpty(dataBean.getLinkUrl())) {
                    boothGifViewHolder.iv_skin_img4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            com.bytedance.applog.tracker.Tracker.onClick(view);
                            // On a tap the ad's name is reported under the "decoratename" key
                            // before the router opens the link.
                            HashMap<String, String> paramsMap = new HashMap<>();
                            paramsMap.put("decoratename", dataBean.getName());
                            HomeStatistics.statistiacal("homepege_decorate_click", paramsMap);
                            urlRouter.router(dataBean.getLinkUrl());
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                } else {
                    // Clearing the listener matters because view holders are recycled; otherwise a
                    // row without a link would keep the previous item's click target.
                    boothGifViewHolder.iv_skin_img4.setOnClickListener(null);
                }
            } else {
                ViewHeightUtils.setViewZeroHeight(boothGifViewHolder.iv_skin_img4);
            }
    }
    /**
     * Caches the single ImageView lookup so binding does not repeat findViewById.
     */
    static class BoothGifViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_skin_img4;
        BoothGifViewHolder(View itemView) {
            super(itemView);
            iv_skin_img4 = (ImageView) itemView.findViewById(R.id.iv_skin_img4);
        }
    }
}
