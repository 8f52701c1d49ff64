/*
 * Shows a banner carousel for TrainingBannerInfo entries in the list. bind collapses the pager
 * with zero margins when the banner result or its data is null or empty. Otherwise it expands the
 * pager, gives it an 8dp top margin and loads the insert photo URLs as pages. A page click logs an
 * ad click, routes through UrlRouter to that page's banner photo URL and sends an analytics event
 * for the matching data bean.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.bean.common.BannerResult;
import com.common.business.router.UrlRouter;
import com.renmera.business.constants.AppConstants;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view3.FreshViewPager;
import com.renmera.fitness.R;
import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.fitness.main.course3.bean.TrainingBannerInfo;
import com.renmera.fitness.utils.UiHelper;
import com.renmera.log.LeoLog;
import com.renmera.sdk.common.utils.DensityUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.webview.page.WebviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TrainingBannerDelegate extends BaseActivityDelegate {

    public TrainingBannerDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        return items.get(position) instanceof TrainingBannerInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.item_banner_camp, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        TrainingBannerInfo info = (TrainingBannerInfo) items.get(position);
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        bind(info, viewHolder);
    }

    private void bind(TrainingBannerInfo info, BannerViewHolder holder) {
        // Two lists filled in the same order as the banner data, so a page index selects matching
        // entries: insertUrl supplies the images shown and linkUrl the click targets. They are
        // created fresh on each bind and captured by the click listener.
        List<String> linkUrl = new ArrayList<>();
        List<String> insertUrl = new ArrayList<>();
        // A null result, null data or an empty list all count as "no banners" and collapse the
        // pager.
        if (info.getBannerResult() == null || null == info.getBannerResult().getData() || info.getBannerResult().getData().size() == 0) {
            //图片为0时隐藏这个banner
            UiHelper.shrinkView(holder.viewPager);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.viewPager.getLayoutParams();
            // Margins are cleared so a collapsed banner leaves no gap in the list.
            params.setMargins(0, 0, 0, 0);
            holder.viewPager.setLayoutParams(params);
        } else {
            UiHelper.inflateView(holder.viewPager, 100);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.viewPager.getLayoutParams();
            // The 8dp top margin is re-applied here because a recycled holder may carry the zeroed
            // margins from the collapsed branch.
            params.setMargins(0,  DensityUtils.dip2px(8) , 0, 0);
            holder.viewPager.setLayoutParams(params);
            final List<BannerResult.DataBean> dataList = info.getBannerResult().getData();
            List<String> concernmentList = new ArrayList<>();
            for (BannerResult.DataBean dataBean : dataList) {
                linkUrl.add(dataBean.getBannerPhotoUrl());
                insertUrl.add(dataBean.getInsertPhotographUrl());
                concernmentList.add(dataBean.getConcernment());
            }
            holder.viewPager.useWebPFormat(true);
            holder.viewPager.setArrayList(insertUrl, 0);
            holder.viewPager.setOnPageItemClickListener(new FreshViewPager.PageItemClickListener() {
                @Override
                public void onPageItemClick(int size, final int position) {
                    // position indexes both linkUrl and dataList because both were built in the
                    // same loop order.
                    LogUtils.e(TAG, "-----------------linkUrl=" + linkUrl.get(position));
                    UrlRouter urlRouter = new UrlRouter(activity);
                    // Share flag is set on WebviewActivity before routing, so it is in place
                    // before any web page is opened for this link.
                    WebviewActivity.setShareFlag(true);
                    JSONObject params = new JSONObject();
                    try {
                        // The ad position is "1-" plus the banner count; for example, three
                        // banners give "1-3" whichever page was clicked.
                        params.put("ad_pos","1-" + size);
                        params.put("ad_detail",linkUrl.get(position));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    LeoLog.logElementClick("Ad","Camp",   "1-" + size,params);
                    urlRouter.router(linkUrl.get(position));
                    // Guards the dataList lookup. The analytics index is 1-based, so the first
                    // page (position 0) reports "1".
                    if (position < dataList.size()) {
                        AnalyticsHelper.onAnalyticsEvent(dataList.get(position), "" + (position + 1), AppConstants.SCENE_TRAINING_PAGE);
                    }
                }

                @Override
                public void onPageChanged(int size, int index) {

                }
            });
        }
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        FreshViewPager viewPager;

        public BannerViewHolder(View itemView) {
            super(itemView);

            viewPager = (FreshViewPager) itemView.findViewById(R.id.scale_viewPage);
        }
    }
}
