/*
 * Renders a CoachListItem as a horizontal, nested list of coaches. Each bind gives the inner
 * RecyclerView a new horizontal LinearLayoutManager and a new CoachInfoAdapter, then fills that
 * adapter with the item's coach beans. No state is kept between binds apart from the views in the
 * holder.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.common.business.base.delegate.BaseAdapterDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.adapter.CoachInfoAdapter;
import com.renmera.fitness.main.course3.detail.bean.item.CoachListItem;

import java.util.List;

public class CoachInfoDelegate extends BaseAdapterDelegate<ListItem> {

    public CoachInfoDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int pos) {
        return items.get(pos) instanceof CoachListItem;
    }

    @Override
    protected ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CoachInfoViewHolder(inflater.inflate(R.layout.item_appoint_coach, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int pos, ViewHolder holder, List<Object> payloads) {
        final CoachListItem model = (CoachListItem) items.get(pos);
        bind((CoachInfoViewHolder) holder, model);
    }

    private void bind(CoachInfoViewHolder viewHolder, CoachListItem item) {

        // Touch-mode focus is turned off on the inner list before focus is requested on it.
        viewHolder.rv_coach_info.setFocusableInTouchMode(false);
        viewHolder.rv_coach_info.requestFocus();

        // A new layout manager and adapter are made on every bind, so nothing from the holder's
        // previous item is reused.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        viewHolder.rv_coach_info.setLayoutManager(linearLayoutManager);

        CoachInfoAdapter adapter = new CoachInfoAdapter(activity);
        // 每次onBindViewHolder都执行一次所有Item的onBindViewHolder，设置缓存Item为0
        viewHolder.rv_coach_info.setItemViewCacheSize(0);
        viewHolder.rv_coach_info.setAdapter(adapter);

        // The data goes in after the adapter is attached, so the inner list is filled from the
        // item's coach beans.
        adapter.update(item.getCoachInfoBeans());
    }

    /**
     * Only wraps the inner coach RecyclerView, found once by id.
     */
    static class CoachInfoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView rv_coach_info;

        CoachInfoViewHolder(View view) {
            super(view);
            rv_coach_info = view.findViewById(R.id.rv_coach_info);
        }
    }
}
