/*
 * Shows V5 filter options as text labels in a RecyclerView and colors each one by its isSelected
 * flag. Items come from the inherited mData list. Taps on a label are reported to the two
 * click-tracking helpers.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.commonui.view.CustomTextView;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.group.listener.TextIndexClickListener;
import com.renmera.privateCoach.base.BaseAdapterForRecycler;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class GroupFilterTopMenuAdapter extends BaseAdapterForRecycler<ScheduleListFilterBeanV5.DataBean.OptionBean> {

    private TextIndexClickListener mOnTextItemClickListener;

    public GroupFilterTopMenuAdapter(Activity activity) {

        super(activity);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnTextItemClickListener(TextIndexClickListener itemClickListener) {
        this.mOnTextItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, so viewType is not consulted.
        TopMenuViewHolder viewHolder = new TopMenuViewHolder(
                inflater.inflate(R.layout.group_filter_top_menu_item ,
                        parent, false));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((TopMenuViewHolder) holder, position);
    }


    static class TopMenuViewHolder extends RecyclerView.ViewHolder {

        CustomTextView tv_filter_text;

        public TopMenuViewHolder(View itemView) {

            super(itemView);
            tv_filter_text = itemView.findViewById(R.id.tv_filter_text);

        }
    }

    private void bind(TopMenuViewHolder holder, int position) {

        // position indexes the inherited mData directly, which getItemCount also measures, so the
        // two stay in step.
        ScheduleListFilterBeanV5.DataBean.OptionBean data = mData.get(position);

        holder.tv_filter_text.setText(data.getName());

        // Both branches set the text and fill colors, so a recycled holder does not keep the
        // previous option's highlight.
        if (data.isSelected()) {
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(holder.tv_filter_text.getContext(), R.color.color_FF6040));
            holder.tv_filter_text.setSolidColor(Color.parseColor("#1aff6040"));
        } else {
            holder.tv_filter_text.setTextColor(ContextCompat.getColor(holder.tv_filter_text.getContext(), R.color.color_8A8697));
            holder.tv_filter_text.setSolidColor(Color.parseColor("#f7f8fc"));
        }

        // The listener is replaced on each bind. It captures no position, so it behaves the same
        // for every item.
        holder.tv_filter_text.setOnClickListener((v) -> {
            com.bytedance.applog.tracker.Tracker.onClick(v);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
