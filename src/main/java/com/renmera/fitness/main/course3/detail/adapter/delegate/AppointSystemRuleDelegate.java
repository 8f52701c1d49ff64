/*
 * Renders the list row for a QueueCancelState item, which can carry a system-cancel note and a
 * queue rule block. Each of the two parts is shown or hidden on its own, depending on whether its
 * data is present.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.QueueCancelState;

import java.util.List;

public class AppointSystemRuleDelegate extends BaseActivityDelegate {


    public AppointSystemRuleDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(@NonNull List<ListItem> items, int position) {
        // Only QueueCancelState items are handled here; bind casts without checking.
        return items.get(position) instanceof QueueCancelState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_appoint_rule_text, parent, false);
        return new SystemRuleViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<ListItem> items, int position, RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        QueueCancelState item = (QueueCancelState) items.get(position);
        bind((SystemRuleViewHolder) holder, item);
    }


    static class SystemRuleViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_rule_text belongs to the system-cancel block, while tv_title and tv_rule_content fill
         * the queue rule block inside ll_queue_rule.
         */
        private TextView tv_rule_text,tv_title,tv_rule_content;
        private View content;
        private LinearLayout ll_queue_rule;

        SystemRuleViewHolder(View itemView) {
            super(itemView);
            tv_rule_text = itemView.findViewById(R.id.tv_rule_text);
            content = itemView.findViewById(R.id.content);
            ll_queue_rule = itemView.findViewById(R.id.ll_queue_rule);
            // This id is looked up through com.renmera.log.R, so the inflated layout must contain a
            // view with that id or tv_title is null.
            tv_title = itemView.findViewById(com.renmera.log.R.id.tv_title);
            tv_rule_content = itemView.findViewById(R.id.tv_rule_content);
        }

    }

    private void bind(SystemRuleViewHolder holder, QueueCancelState item) {
        // Only a null text hides the block; an empty string still shows it, with no text.
        if (item.getSystemCancel() == null) {
            holder.content.setVisibility(View.GONE);
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.tv_rule_text.setText(item.getSystemCancel());
        }

        // The queue block needs both the rule and its rulesStr; the title is set as given, without
        // its own null check.
        if (item.getQueueRule() != null && item.getQueueRule().getRulesStr() != null) {
            holder.ll_queue_rule.setVisibility(View.VISIBLE);
            holder.tv_title.setText(item.getQueueRule().getTitle());
            holder.tv_rule_content.setText(item.getQueueRule().getRulesStr());
        } else {
            holder.ll_queue_rule.setVisibility(View.GONE);
        }
    }


}
