/*
 * Renders a BannerItem row as a paging image carousel built from the item's BannerResult. Each
 * banner entry supplies an image URL for the pager and a link URL at the same index. Tapping a
 * page routes to that link and reports an analytics event for the membership-card scene. A missing
 * or empty result hides the carousel.
 */
package com.renmera.fitness.main.self.card.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.BannerResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.self.wrapper.item.BannerItem;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerCardDelegate extends BaseActivityDelegate {

    public BannerCardDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Chooses this delegate for any position whose item is a BannerItem.
        return items.get(position) instanceof BannerItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(
                inflater.inflate(R.layout.item_banner_card, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final BannerItem bannerItem = (BannerItem) items.get(position);
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        if (items.size() > 0) {
            bind(bannerItem, bannerViewHolder);
        }
    }

    private void bind(final BannerItem item, BannerViewHolder vh) {
        BannerResult bannerResult = item.getBannerResult();
        // A null result, null data and an empty list all hide the pager with GONE and return
        // before any page list is built.
        if (bannerResult == null || bannerResult.getData() == null || bannerResult.getData().size() == 0) {
            vh.scale_viewPage.setVisibility(View.GONE);
            return;
        }

        vh.scale_viewPage.setVisibility(View.VISIBLE);
        final List<BannerResult.DataBean> dataBeen = item.getBannerResult().getData();
        final List<String> mImageUrls = new ArrayList<>(); // 轮转图片的地址
        final List<String> concerments = new ArrayList<>(); // 轮转的消息片段
        final List<String> linkUrl = new ArrayList<>();
        // The lists are filled in one pass, so index i in each refers to the same banner entry.
        // The click handler relies on this to map a page position to its link.
        for (BannerResult.DataBean dataBean : dataBeen) {
            linkUrl.add(dataBean.getBannerPhotoUrl());
            mImageUrls.add(dataBean.getInsertPhotographUrl());
            concerments.add(dataBean.getConcernment());
        }

        vh.scale_viewPage.setArrayList(mImageUrls, 0);
        vh.scale_viewPage.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
            @Override
            public void onPageItemClick(int view, int position) {
                LogUtils.e(TAG, "-----------------linkUrl=" + linkUrl.get(position));
                UrlRouter router = new UrlRouter(activity);
                // The share flag is set on every page tap, before the router opens the link.
                WebviewActivity.setShareFlag(true);
                router.router(linkUrl.get(position));
                if (position < dataBeen.size()) {
                    // The event gets the one-based slot as a string; for example, page position 0
                    // is reported as "1". The bounds check guards the lookup in the banner list.
                    AnalyticsHelper.onAnalyticsEvent(dataBeen.get(position), (position + 1) + "", AppConstants.SCENE_MEMBERSHIP_CARD_PAGE);
                }

            }

            @Override
            public void onPageChanged(int position, int count) {
            }
        });
    }

    /**
     * Holds the carousel view, found once per inflated row.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {
        FreshViewPager scale_viewPage;

        public BannerViewHolder(View itemView) {
            super(itemView);
            scale_viewPage = (FreshViewPager) itemView.findViewById(R.id.scale_viewPage);
        }
    }
}
