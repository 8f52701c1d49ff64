/*
 * Shows the participation guide row for AppointTipsItem positions. The tips' description goes into
 * a text view, and a "see more" link opens the tips' URL through the app's URL router.
 * onBindViewHolder casts the holder and item and passes them to bind, which attaches the click
 * handler again on every bind.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.AppointTipsItem;
import com.renmera.log.LeoLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class GuideDelegate extends BaseActivityDelegate {

    public GuideDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof AppointTipsItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new GuideViewHolder(LayoutInflater.from(activity).inflate(R.layout.group_detail_guide, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        GuideViewHolder guideViewHolder = (GuideViewHolder) holder;
        AppointTipsItem tipsItem = (AppointTipsItem) items.get(position);
        this.bind(guideViewHolder, tipsItem);
    }

    /**
     * The lambda captures tipsItem, so rebinding a recycled holder is what points the link at the
     * current item's URL. Each tap builds a new UrlRouter with the activity as its context.
     */
    private void bind(GuideViewHolder viewHolder, final AppointTipsItem tipsItem) {
        viewHolder.mTvGuide.setText(tipsItem.appointTips.getDesc());

        viewHolder.mTvSeeMore.setOnClickListener(view -> {
            com.bytedance.applog.tracker.Tracker.onClick(view);
            LeoLog.logElementClick("LearnMore","GroupClassDetail");
            // 参加流程了解更多的url
            UrlRouter router = new UrlRouter(activity);
            router.router(tipsItem.appointTips.getUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Caches the description text and the "see more" link, looked up once when the holder is
     * created.
     */
    private static class GuideViewHolder extends RecyclerView.ViewHolder {

        TextView mTvGuide;
        TextView mTvSeeMore;

        public GuideViewHolder(View itemView) {
            super(itemView);

            mTvGuide = itemView.findViewById(R.id.tv_guide);
            mTvSeeMore = itemView.findViewById(R.id.tv_see_more);
        }
    }
}
