/*
 * Shows a post's pictures as a square banner whose side equals the display width. The pictures
 * come from a comma-separated string in FeedPicListBean. An empty string collapses the banner's
 * root to 0x0. The holder keeps the root's inflated layout params, so a holder collapsed earlier
 * gets its size back when bound to an item that has pictures.
 */
package com.renmera.sns.adapter.feed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.circle.R;
import com.renmera.commonui.utils.ListItem;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sns.bean.FeedPicListBean;
import com.renmera.sns.view.FeedBannerLayout;

import java.util.ArrayList;
import java.util.List;

public class FeedTopDelegate extends BaseActivityDelegate {


    public FeedTopDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only FeedPicListBean items, which keeps the cast in onBindViewHolder valid.
        return items.get(position) instanceof FeedPicListBean;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BannerViewHolder holder = new BannerViewHolder(inflater.inflate(R.layout.circle_sns_feed_banner, parent, false));
        return holder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        FeedPicListBean bean = (FeedPicListBean) items.get(position);
        bind((BannerViewHolder) holder, bean);
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        FeedBannerLayout banner_layout;
        RelativeLayout rl_banner_root;
        /**
         * Captured once at construction. It is the size the root is reset to after an empty item
         * has collapsed it.
         */
        ViewGroup.LayoutParams rl_banner_root_params;

        public BannerViewHolder(View view) {
            super(view);
            banner_layout = (FeedBannerLayout) itemView.findViewById(R.id.banner_layout);
            rl_banner_root = view.findViewById(R.id.rl_banner_root);
            rl_banner_root_params = rl_banner_root.getLayoutParams();
        }
    }

    private void bind(BannerViewHolder holder, FeedPicListBean bean) {

        String listImage = bean.getFeedPicList();
        if (!TextUtils.isEmpty(listImage)) {
            // For example, "a.jpg,b.jpg" gives two banner entries. Trailing empty pieces are
            // dropped by split.
            String pics[] = listImage.split(",");
            ArrayList<String> bannerList = new ArrayList<>();

            for (String pic : pics) {
                bannerList.add(pic);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.getDisplayWidth(), DensityUtils.getDisplayWidth());
            holder.banner_layout.setLayoutParams(params);
            // Restores the root after a possible earlier 0x0 collapse on this recycled holder.
            holder.rl_banner_root.setLayoutParams(holder.rl_banner_root_params);
            holder.banner_layout.setData(bannerList);
        } else {
            // Zero width and height hide the banner without changing visibility.
            holder.rl_banner_root.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
        }
    }

}
