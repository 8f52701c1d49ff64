/*
 * Binds an advertising banner row whose list item is a StoreDetailMarkerBean, and the item itself
 * is never read. The banner content comes from the static UserWebViewUrl.switchers configuration.
 * Up to three temporary ad entries are collected in a fixed order (first, second, third), keeping
 * only those whose isShow() is true. The resulting list is handed to StoreDetailFeedBannerLayout.
 */
package com.renmera.storedetail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.business.config.Switchers;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.storedetail.R;
import com.renmera.storedetail.bean.StoreDetailMarkerBean;
import com.renmera.storedetail.view.StoreDetailFeedBannerLayout;

import java.util.ArrayList;
import java.util.List;

public class AdBannerDelegate extends BaseActivityDelegate {

    public AdBannerDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof StoreDetailMarkerBean;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new AdBannerViewHolder(
                inflater.inflate(R.layout.storedetail_item_store_detail_advertise_banner_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        AdBannerViewHolder viewHolder = (AdBannerViewHolder) holder;
        // Built fresh on each bind so a recycled holder never keeps entries from an earlier
        // configuration.
        ArrayList<Switchers.CollectScheduleIntent> bannerUrls = new ArrayList<>();
        // When the configuration is not set, the list stays empty and is still passed to the
        // banner. The three getters are called without null checks, so each must return an entry
        // whenever switchers is set.
        if (UserWebViewUrl.switchers != null) {
            if (UserWebViewUrl.switchers.getStoreFisrtAdTemporary().isShow()) {
                bannerUrls.add(UserWebViewUrl.switchers.getStoreFisrtAdTemporary());
            }
            if (UserWebViewUrl.switchers.getStoreSecondAdTemporary().isShow()) {
                bannerUrls.add(UserWebViewUrl.switchers.getStoreSecondAdTemporary());
            }
            if (UserWebViewUrl.switchers.getStoreThirdAdTemporary().isShow()) {
                bannerUrls.add(UserWebViewUrl.switchers.getStoreThirdAdTemporary());
            }

        }

        // Called on every bind, even with zero entries, so the banner is reset each time.
        viewHolder.banner_layout.setData(bannerUrls, true);

    }

    static class AdBannerViewHolder extends RecyclerView.ViewHolder {
        StoreDetailFeedBannerLayout banner_layout;

        public AdBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            banner_layout = (StoreDetailFeedBannerLayout) itemView.findViewById(R.id.banner_store_detail_advertise_fbl);
        }
    }
}
