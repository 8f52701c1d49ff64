/*
 * Binds the list row that carries an AuthorizedCoachUpdateEvent. The row shows the coach entries
 * from the event's view list in a nested vertical list. If the event, its bean, its data or the
 * list is missing or empty, the row shows an empty-state text instead. onCreateViewHolder inflates
 * the row and caches its two views. Each bind then rebuilds the nested list's layout manager and
 * adapter and switches which of the two views is visible.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.synccoach;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.AuthorizedCoachBean;
import com.renmera.exerciseplan.bean.AuthorizedCoachUpdateEvent;

import java.util.List;

public class AuthorizedCoachMiddleDelegate extends BaseActivityDelegate {

    public AuthorizedCoachMiddleDelegate(Activity context) {
        super(context);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Claims only rows whose item is an AuthorizedCoachUpdateEvent, so any other item type is
        // left to other delegates.
        return items.get(position) instanceof AuthorizedCoachUpdateEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new MiddleViewHolder(inflater.inflate(R.layout.exercise_sync_coach_item_middle, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        AuthorizedCoachUpdateEvent temp = (AuthorizedCoachUpdateEvent) items.get(position);
        MiddleViewHolder viewHolder = (MiddleViewHolder) holder;
        bindData(temp, viewHolder, position);
    }

    private void bindData(AuthorizedCoachUpdateEvent temp, MiddleViewHolder viewHolder, int position) {
        // Each null level falls back to the empty state, so a bean without data renders the same
        // as having no bean at all.
        if (temp == null || temp.getAuthorizedCoachBean() == null || temp.getAuthorizedCoachBean().getData() == null) {
            showEmptyUI(viewHolder);
            return;
        }

        List<AuthorizedCoachBean.AuthorizedCoachData.CoachItem> viewList = temp.getAuthorizedCoachBean().getData().getViewList();
        if (viewList == null || viewList.size() <= 0) {
            showEmptyUI(viewHolder);
            return;
        }

        // A fresh layout manager and adapter are set on every bind, so a recycled row never keeps
        // the coach list of the item it showed before.
        viewHolder.recycleview.setLayoutManager(new LinearLayoutManager(activity));
        AllowItemAdapter itemAdapter = new AllowItemAdapter(activity, viewList);
        itemAdapter.setType(1);
        viewHolder.recycleview.setAdapter(itemAdapter);
        // Visibility is switched after the adapter is in place. showEmptyUI and showNormalUI each
        // set both views, so a recycled row can never show both views or neither.
        showNormalUI(viewHolder);
    }


    private void showEmptyUI(MiddleViewHolder viewHolder) {
        viewHolder.recycleview.setVisibility(View.GONE);
        viewHolder.tv_empty.setVisibility(View.VISIBLE);
    }

    private void showNormalUI(MiddleViewHolder viewHolder) {
        viewHolder.recycleview.setVisibility(View.VISIBLE);
        viewHolder.tv_empty.setVisibility(View.GONE);
    }

    static class MiddleViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleview;
        TextView tv_empty;

        public MiddleViewHolder(View itemView) {
            super(itemView);
            recycleview = itemView.findViewById(R.id.recycleview);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
