/*
 * Renders the no-course row for WithoutExerciseInfo items. The row's height is set to fill the
 * parent when shown and to zero when not. Its empty-state block always gets a fixed message and a
 * tap that routes to a fixed web page. goRouter is a separate helper that routes to the configured
 * collect-schedule URL.
 */
package com.renmera.fitness.main.course3.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.common.business.router.UrlRouter;
import com.renmera.business.config.UserWebViewUrl;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.WithoutExerciseInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 无课模块 Delegate
 */
public class WithoutExerciseDelegate extends BaseActivityDelegate {

    public WithoutExerciseDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof WithoutExerciseInfo;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new WithoutExerciseViewHolder(inflater.inflate(R.layout.item_without_exercise, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        WithoutExerciseViewHolder mHolder = (WithoutExerciseViewHolder) holder;
        WithoutExerciseInfo info = (WithoutExerciseInfo) items.get(position);
        // Collapsing to height 0 keeps the item in the adapter while it takes no space; both
        // branches write the height because holders are recycled.
        if (info.isShow()) {
            ViewGroup.LayoutParams layoutParams = mHolder.itemView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mHolder.itemView.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = mHolder.itemView.getLayoutParams();
            layoutParams.height = 0;
            mHolder.itemView.setLayoutParams(layoutParams);
        }
        // findViewById yields null when the layout lacks the id, hence this check. When present,
        // the block is made visible regardless of isShow, so only the height change hides it.
        if (mHolder.ll_empty != null) {
            mHolder.ll_empty.setVisibility(View.VISIBLE);
            ((TextView) (mHolder.ll_empty.findViewById(R.id.tv_empty))).setText("暂无排课~可以来「悦动直播」线上跟练哦");
            // The listener is replaced on every bind and notifies both click trackers around
            // routing.
            mHolder.ll_empty.findViewById(R.id.tv_choose_class).setOnClickListener(view -> {
                com.bytedance.applog.tracker.Tracker.onClick(view);
                new UrlRouter(activity).router("https://h5.fitness-app.example/render/prod/d/h/grouplive/QbiNVtsCAx.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            });
        }
    }

    /**
     * Routes only when there is an activity and the config's collect-schedule intent exists and is
     * flagged to show; otherwise it does nothing.
     */
    private void goRouter() {
        if (activity != null) {
            if (UserWebViewUrl.switchers != null && UserWebViewUrl.switchers.getCollectScheduleIntent() != null && UserWebViewUrl.switchers.getCollectScheduleIntent().isShow()) {
                new UrlRouter(activity).router(UserWebViewUrl.switchers.getCollectScheduleIntent().getUrl());
            }
        }
    }

    final static class WithoutExerciseViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_empty;

        public WithoutExerciseViewHolder(View itemView) {
            super(itemView);
            ll_empty = itemView.findViewById(R.id.ll_empty);
        }
    }


}
