/*
 * Draws the footer row for a HistoryState entry by picking one of three panels from two flags:
 * whether the list shows history and whether it has any items. History with items hides the whole
 * row, and history without items shows only the no-data text. The current day shows either the
 * has-data panel or the no-data panel, and each of those has a button that opens
 * PunctualAddProjectActivity.
 */
package com.renmera.fitness.main.punctual.adpater.sportcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.punctual.PunctualAddProjectActivity;
import com.renmera.fitness.main.punctual.bean.items.HistoryState;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TailDelegate extends BaseActivityDelegate {

    public TailDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only HistoryState entries are claimed, which matches the cast in onBindViewHolder.
        return items.get(position) instanceof HistoryState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_punctual_sport_tail, parent, false);
        return new TailViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bind((TailViewHolder) holder, (HistoryState) items.get(position));
    }

    private void bind(TailViewHolder holder, HistoryState item) {
        if (item.isHistoryData()) {
            if (item.isHasItem()) {
                //历史打卡有数据不出现
                holder.itemView.setVisibility(View.GONE);
            } else {
                //历史打卡 无数据
                holder.itemView.setVisibility(View.VISIBLE);
                // All three panels are set on every bind because a recycled holder may still show
                // a panel from its previous state.
                holder.fl_current_has_data.setVisibility(View.GONE);
                holder.ll_current_no_data.setVisibility(View.GONE);
                holder.tv_history_no_data.setVisibility(View.VISIBLE);

            }
            // The return keeps history rows from reaching the add-button code below, so they get
            // no click handlers.
            return;
        }
        if (item.isHasItem()) {
            //当日打卡 有数据
            holder.itemView.setVisibility(View.VISIBLE);
            // Visibility is set for every panel here as well, so recycling can't leave two panels
            // showing at once.
            holder.ll_current_no_data.setVisibility(View.GONE);
            holder.tv_history_no_data.setVisibility(View.GONE);
            holder.fl_current_has_data.setVisibility(View.VISIBLE);
            holder.tv_add_has_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    // The add screen is opened only when the delegate's activity is present; the
                    // tap is still tracked either way.
                    if(activity != null){
                        activity.startActivity(new Intent(activity, PunctualAddProjectActivity.class));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            //当日打卡 无数据
            holder.itemView.setVisibility(View.VISIBLE);
            holder.tv_history_no_data.setVisibility(View.GONE);
            holder.fl_current_has_data.setVisibility(View.GONE);
            holder.ll_current_no_data.setVisibility(View.VISIBLE);
            // This button opens the same add screen as the has-data button; only the surrounding
            // panel differs.
            holder.tv_add_no_data.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.bytedance.applog.tracker.Tracker.onClick(v);
                    if(activity != null){
                        activity.startActivity(new Intent(activity, PunctualAddProjectActivity.class));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    static class TailViewHolder extends RecyclerView.ViewHolder {
        TextView tv_add_has_data, tv_add_no_data, tv_history_no_data;
        FrameLayout fl_current_has_data;
        LinearLayout ll_current_no_data;

        private TailViewHolder(View itemView) {
            super(itemView);
            initView();
        }

        /**
         * Runs once from the constructor, so binding reuses these cached views.
         */
        private void initView() {
            fl_current_has_data = findView(R.id.fl_current_has_data);
            tv_add_has_data = findView(R.id.tv_add_has_data);
            ll_current_no_data = findView(R.id.ll_current_no_data);
            tv_add_no_data = findView(R.id.tv_add_no_data);
            tv_history_no_data = findView(R.id.tv_history_no_data);
        }

        /**
         * The generic return type is inferred from the field being assigned, so no casts are
         * needed.
         */
        private <T extends View> T findView(int id) {
            return itemView.findViewById(id);
        }
    }


}
