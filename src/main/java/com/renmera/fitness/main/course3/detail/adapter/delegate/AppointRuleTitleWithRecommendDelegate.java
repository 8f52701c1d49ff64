/*
 * Draws RecommendTitleItem rows with the same item_appoint_rule_title layout as the plain rule
 * title and fills in the item's title text. When the host activity is an AppointCourseDetailAct, a
 * right-hand link is shown that opens course recommendations through that activity. In any other
 * host the link is hidden. The click handler wraps the navigation call between two analytics
 * tracker calls on the clicked view.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.act.AppointCourseDetailAct;
import com.renmera.fitness.main.course3.detail.bean.item.RecommendTitleItem;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 约详情，推荐课程title
 */
public class AppointRuleTitleWithRecommendDelegate extends BaseActivityDelegate {

    private RuleTitleWithRecommendViewHolder viewHolder;

    public AppointRuleTitleWithRecommendDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only the item's type decides the match. Any RecommendTitleItem is drawn here whatever
        // its title holds.
        return items.get(position) instanceof RecommendTitleItem;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        viewHolder = new RuleTitleWithRecommendViewHolder(inflater.inflate(R.layout.item_appoint_rule_title, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        RecommendTitleItem item = (RecommendTitleItem) items.get(position);
        RuleTitleWithRecommendViewHolder viewHolder = (RuleTitleWithRecommendViewHolder) holder;
        viewHolder.tv_title.setText(item.getTitle());

        // The host activity decides whether the link appears. The else branch also resets a
        // recycled holder that was shown in an AppointCourseDetailAct row.
        if (activity instanceof AppointCourseDetailAct) {
            viewHolder.right_title.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one on every bind. Tracker.onClick runs before
            // gotoCourseRecommend and trackViewOnClick runs after it, and both receive the clicked
            // view.
            viewHolder.right_title.setOnClickListener(v -> {
                com.bytedance.applog.tracker.Tracker.onClick(v);
                ((AppointCourseDetailAct) activity).gotoCourseRecommend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            viewHolder.right_title.setVisibility(View.GONE);
        }
    }

    /**
     * Both views must exist in item_appoint_rule_title under R.id.tv_rule_title and
     * R.id.right_title, since that layout is shared with AppointRuleTitleDelegate.
     */
    static class RuleTitleWithRecommendViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title,right_title;

        RuleTitleWithRecommendViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_rule_title);
            right_title = (TextView) itemView.findViewById(R.id.right_title);
        }
    }
}
