/*
 * Renders the header row for a SigningCountItem: a progress ring of calories burned against the
 * target, the target text, a link to the user profile screen, and a section title.
 * onBindViewHolder calls preHandle first, which sets the title's text from the history flag and
 * its visibility from the next list item. It then calls bind, which drives the ring through
 * AnimationHelper and wires the profile link.
 */
package com.renmera.fitness.main.punctual.adpater.sportcard;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.commonui.view.progressbar.MagicProgressCircle;
import com.renmera.fitness.R;
import com.renmera.fitness.main.MainNavigator;
import com.renmera.fitness.main.punctual.bean.PunctualSportHomeInfo;
import com.renmera.fitness.main.punctual.bean.items.SigningCountItem;
import com.renmera.fitness.main.punctual.bean.items.SportCardItem;
import com.renmera.fitness.main.punctual.progress.AnimationHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TopDelegate extends BaseActivityDelegate {

    public TopDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only SigningCountItem entries are claimed, so both casts in onBindViewHolder hold.
        return items.get(position) instanceof SigningCountItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        return new TopViewHolder(inflater.inflate(R.layout.item_punctual_sport_top, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        TopViewHolder viewHolder = (TopViewHolder) holder;
        SigningCountItem item = (SigningCountItem) items.get(position);
        preHandle(items, position, viewHolder);
        bind(viewHolder, item);
    }

    private void preHandle(List<ListItem> items, int position, TopViewHolder holder) {
        // History rows use a fixed label, while current-day rows restore the layout's own title
        // saved in defaultTitle. Recycled holders may still carry the history label, so the title
        // is rewritten on every bind.
        SigningCountItem currentItem = (SigningCountItem) items.get(position);
        if (currentItem.isHistoryData()) {
            holder.tv_item_title.setText("打卡项目");
        } else {
            holder.tv_item_title.setText(holder.defaultTitle);
        }
        //查看下一项 若下一项不为空则显示  若为空则不显示
        if (position + 1 < items.size()) {
            if (items.get(position + 1) instanceof SportCardItem) {
                SportCardItem nextItem = (SportCardItem) items.get(position + 1);
                if (nextItem != null && nextItem.getSportCardActListBean() == null) {
                    holder.tv_item_title.setVisibility(View.GONE);
                } else {
                    holder.tv_item_title.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tv_item_title.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 当日打卡进度统计
     *
     * @param viewHolder
     */
    private void bind(TopViewHolder viewHolder, SigningCountItem item) {
        PunctualSportHomeInfo.SportHomeData.SigningCount signingCount = item.getSigningCount();
        // With no count data, the ring animates to zero, the target reads 0Kcal, and the profile
        // link is attached to tv_update rather than rl_update.
        if (signingCount == null) {
            AnimationHelper.showClickIn(viewHolder.gradient_ring_view, viewHolder.tv_percent, 0, 45, 30);
            viewHolder.tv_target.setText("目标:0Kcal");
            viewHolder.tv_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if(activity != null){
                        MainNavigator.goToUserBaseActivity(activity, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return;
        }
        // A ratio is computed only when both values are present and the target is non-zero, which
        // avoids dividing by zero. For example, 150 burned of a 300 target gives 0.5, while 450 of
        // 300 passes 1.5 unchanged.
        if (signingCount.getSportTargetKcal() != null && signingCount.getSportKcal() != null && signingCount.getSportTargetKcal() != 0) {
            int sportKcal = signingCount.getSportKcal();
            int sportTargetKcal = signingCount.getSportTargetKcal();
            AnimationHelper.showClickIn(viewHolder.gradient_ring_view, viewHolder.tv_percent,
                    (sportKcal * 1.0f / (sportTargetKcal * 1.0f)), 45, 30);
        } else {
            AnimationHelper.showClickIn(viewHolder.gradient_ring_view, viewHolder.tv_percent, 0.0f, 45, 30);
        }
        // A null target shows as 0Kcal, so the text never contains null.
        String target = (signingCount.getSportTargetKcal() == null ? 0 : signingCount.getSportTargetKcal().intValue()) + "Kcal";
        viewHolder.tv_target.setText("目标:" + target);
        // When count data exists, the profile link is attached to the rl_update container.
        viewHolder.rl_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                if(activity != null){
                    MainNavigator.goToUserBaseActivity(activity, false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        MagicProgressCircle gradient_ring_view;
        TextView tv_percent, tv_target, tv_update, tv_item_title;
        RelativeLayout rl_update;
        /**
         * Holds the title text from the inflated layout, captured before any bind changes it, so
         * preHandle can restore it for current-day rows.
         */
        CharSequence defaultTitle;

        private TopViewHolder(View itemView) {
            super(itemView);
            gradient_ring_view = (MagicProgressCircle) itemView.findViewById(R.id.gradient_ring_view);
            tv_percent = (TextView) itemView.findViewById(R.id.tv_percent);
            tv_target = (TextView) itemView.findViewById(R.id.tv_target);
            tv_update = (TextView) itemView.findViewById(R.id.tv_update);
            tv_item_title = (TextView) itemView.findViewById(R.id.tv_item_title);
            defaultTitle = tv_item_title.getText();
            rl_update = itemView.findViewById(R.id.rl_update);
        }
    }


}
