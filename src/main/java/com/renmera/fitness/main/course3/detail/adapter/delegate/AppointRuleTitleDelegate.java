/*
 * Claims every list item that implements NeedShowState and draws it with the rule-title layout.
 * Binding reads only the item's isNeedShow flag and shows or collapses the layout's content view
 * to match. The layout comes from the inflater inherited from BaseActivityDelegate.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.NeedShowState;

import java.util.List;

/**
 * 详情中 规则小 title
 */
public class AppointRuleTitleDelegate extends BaseActivityDelegate {

    private RuleTitleViewHolder viewHolder;

    public AppointRuleTitleDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        // The match is by type, not by value. Every NeedShowState item gets this layout, and
        // whether it is shown is decided later, at bind time.
        return items.get(position) instanceof NeedShowState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        viewHolder = new RuleTitleViewHolder(inflater.inflate(R.layout.item_appoint_rule_title, parent, false));
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        NeedShowState clazzDetailItemState = (NeedShowState) items.get(position);
        RuleTitleViewHolder viewHolder = (RuleTitleViewHolder) holder;
        // Both branches set visibility explicitly because a recycled holder may still carry GONE
        // from an earlier item. GONE rather than INVISIBLE means a hidden content view takes no
        // layout space.
        if (!clazzDetailItemState.isNeedShow()) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
        }
    }

    static class RuleTitleViewHolder extends RecyclerView.ViewHolder {
        private View content;

        RuleTitleViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content);
        }
    }
}
