/*
 * Renders a row holding an AuthorizedCoachEvent as either a nested list of the coaches in its none
 * list or an empty-state message. The nested list uses AllowItemAdapter with type 0, so a tap on
 * see there sends access 1 without a dialog.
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
import com.renmera.exerciseplan.bean.AuthorizedCoachEvent;

import java.util.List;

/**
 * 功    能：禁止看课表教练列表模块
 */

public class SyncCoachBottomDelegate extends BaseActivityDelegate {


    public SyncCoachBottomDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // Only rows whose item is an AuthorizedCoachEvent are claimed here, which keeps the
        // cast in onBindViewHolder valid.
        return items.get(position) instanceof AuthorizedCoachEvent;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BottomViewHolder(inflater.inflate(R.layout.exercise_sync_coach_item_bottom, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        bindData((AuthorizedCoachEvent) items.get(position), (BottomViewHolder) holder, position);
    }

    /**
     * The empty state covers four cases: a null event, a null bean, null data, or a none list that
     * is null or empty. Only a list with at least one coach shows the nested list.
     */
    private void bindData(AuthorizedCoachEvent event, final BottomViewHolder holder, int position) {
        if (event == null || event.getAuthorizedCoachBean() == null || event.getAuthorizedCoachBean().getData() == null) {
            //数据为空 空界面
            showEmptyUI(holder);
        } else {

            final List<AuthorizedCoachBean.AuthorizedCoachData.CoachItem> list = event.getAuthorizedCoachBean().getData().getNoneList();
            if (list != null && list.size() > 0) {
                //显示列表
                holder.recycleview.setLayoutManager(new LinearLayoutManager(activity));
                AllowItemAdapter disAllowItemAdapter = new AllowItemAdapter(activity,list);
                // setType runs before setAdapter, so the nested rows already see type 0 on their
                // first bind.
                disAllowItemAdapter.setType(0);//不允许看课表
                holder.recycleview.setAdapter(disAllowItemAdapter);

                showNormalUI(holder);
            } else {
                //显示空界面
                showEmptyUI(holder);
            }

        }

    }

    /**
     * Both helpers set both views, keeping exactly one of the list and the empty text visible on a
     * reused holder.
     */
    private void showEmptyUI(BottomViewHolder holder) {
        holder.recycleview.setVisibility(View.GONE);
        holder.tv_empty.setVisibility(View.VISIBLE);
    }

    private void showNormalUI(BottomViewHolder holder) {
        holder.recycleview.setVisibility(View.VISIBLE);
        holder.tv_empty.setVisibility(View.GONE);
    }


    /**
     * Looks up the nested RecyclerView and the empty-text view once per inflated item.
     */
    static
    class BottomViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recycleview;
        TextView tv_empty;

        public BottomViewHolder(View itemView) {
            super(itemView);
            recycleview = itemView.findViewById(R.id.recycleview);
            tv_empty = itemView.findViewById(R.id.tv_empty);
        }
    }
}
