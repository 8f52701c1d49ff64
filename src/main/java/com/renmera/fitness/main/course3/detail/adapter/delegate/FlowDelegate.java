/*
 * Claims list positions that hold a ScheduleItem and inflates the flow layout for them. Binding
 * writes nothing into the view, so the row shows only what the layout itself contains. The
 * constructor keeps its second argument as strDate only when it is a String.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.ScheduleItem;

import java.util.List;

public class FlowDelegate extends BaseActivityDelegate {
    private String strDate;

    /**
     * Any non-String argument, including null, is ignored without error and strDate stays null.
     */
    public FlowDelegate(Activity activity, Object obj) {
        super(activity);
        if (obj instanceof String) {
            this.strDate = (String) obj;
        }
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof ScheduleItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FlowViewHolder(inflater.inflate(R.layout.item_appoint_flow, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, final int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        ScheduleItem scheduleItem = (ScheduleItem) items.get(position);
        FlowDelegate.FlowViewHolder viewHolder = (FlowDelegate.FlowViewHolder) holder;
        this.bind(viewHolder, scheduleItem);
    }

    private void bind(FlowViewHolder viewHolder, ScheduleItem scheduleItem) {
    }

    /**
     * Keeps no child view references, since bind reads none.
     */
    static class FlowViewHolder extends RecyclerView.ViewHolder {


        FlowViewHolder(View itemView) {
            super(itemView);
        }
    }
}
