/*
 * Renders one banner row in the list that this delegate's adapter drives. isForViewType claims
 * BannerBean items, onCreateViewHolder inflates the row, and onBindViewHolder shows only the first
 * banner entry. Binding loads that entry's image with rounded corners and sets a click handler
 * that routes to the entry's URL and sends click events. It also records an exposure event. When
 * the bean has no usable banner data, the image is hidden instead.
 */
package com.renmera.personal.feature.self.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.BannerResult;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.log.LeoLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.myaccount.R;
import com.renmera.personal.feature.self.bean.BannerBean;
import com.renmera.sdk.common.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AdvertisementDelegate extends BaseActivityDelegate {

    public AdvertisementDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // The row type is chosen by the item's class alone, so every BannerBean in the list goes
        // to this delegate whatever its contents.
        return items.get(position) instanceof BannerBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AdViewHolder(inflater.inflate(R.layout.mytab_sport_advertisement_delelegate_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // The cast holds because the holder was built by this delegate's onCreateViewHolder for
        // the same view type.
        AdViewHolder viewHolder = (AdViewHolder) holder;
        BannerBean roomPartyBlockContainer = (BannerBean) items.get(position);
        // Any null link in the chain, or an empty list (size 0), collapses the image with GONE.
        // Because holders are recycled, the else branch must set VISIBLE again, or a row that was
        // once empty would stay hidden.
        if (roomPartyBlockContainer == null || roomPartyBlockContainer.getBannerResponseBean() == null || roomPartyBlockContainer.getBannerResponseBean().getData() == null || roomPartyBlockContainer.getBannerResponseBean().getData().size() <= 0) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // Only index 0 is displayed. The corner radius is 7dp converted to pixels, and
            // default11 is the fallback image.
            ImageLoadFactory.getLoad().loadRoundImage(viewHolder.imageView,
                    roomPartyBlockContainer.getBannerResponseBean().getData().get(0).getInsertPhotographUrl(),
                    DensityUtils.dip2px(7), R.mipmap.default11);
            // The first entry is captured here so the click listener and the exposure log both
            // report the same banner that was drawn.
            BannerResult.DataBean item = roomPartyBlockContainer.getBannerResponseBean().getData().get(0);
            // A new listener is set on every bind, so a recycled holder always routes to the item
            // it currently shows.
            viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // Navigation uses getBannerPhotoUrl, while the picture comes from
                    // getInsertPhotographUrl. These two fields are distinct and must not be
                    // swapped.
                    new UrlRouter(activity).router(item.getBannerPhotoUrl());
                    // The position argument and "ad_pos" are fixed at "0", which matches the
                    // single entry shown from index 0.
                    LeoLog.elementClick("MidAd").page("Me").arg("0").appendArgs("ad_pos", "0").appendArgs("id", item.getId()).appendArgs("name", item.getBannerActivity()).appendArgs("url", item.getBannerPhotoUrl()).appendArgs("scene_code", "mineTab").log();
                    ViewExposureLogUtils.INSTANCE.clickLog("banner", "定向投放", "我的banner", item.getId(), item.getBannerActivity(), 0, item.getBannerPhotoUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //统计曝光
            ViewExposureLogUtils.INSTANCE.exposureLog(viewHolder.imageView, "banner", "定向投放", "我的banner", item.getId(), item.getBannerActivity(), 0, item.getBannerPhotoUrl());
        }
    }

    static
    class AdViewHolder extends RecyclerView.ViewHolder {
        private CustomImageView imageView;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mycount_advertisement_img);
        }
    }
}
