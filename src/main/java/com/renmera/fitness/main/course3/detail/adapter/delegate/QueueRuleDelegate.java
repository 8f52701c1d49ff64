/*
 * Renders the queue-rule block of a course detail list from QueueRuleState items: it claims those
 * items, inflates the rule-text row, and bind either hides the whole rule container or fills in
 * its title and text.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.business.base.delegate.BaseActivityDelegate;
import com.renmera.commonui.utils.ListItem;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.detail.bean.item.QueueRuleState;

import java.util.List;

public class QueueRuleDelegate extends BaseActivityDelegate {

    public QueueRuleDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof QueueRuleState;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new QueueRuleViewHolder(inflater.inflate(R.layout.item_order_rule_text, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        final QueueRuleState item = (QueueRuleState) items.get(position);
        QueueRuleViewHolder viewHolder = (QueueRuleViewHolder) holder;
        bind(item, viewHolder);
    }

    private void bind(QueueRuleState item, QueueRuleViewHolder viewHolder) {
        // The block is hidden when there is no rule bean or its rule text is null or empty; an
        // empty title alone does not hide it, so a rule with text but no title still shows with a
        // blank title.
        if (item.getRuleBean() == null || TextUtils.isEmpty(item.getRuleBean().getRulesStr())) {
            viewHolder.ll_queue_rule.setVisibility(View.GONE);
        } else {
            // Visibility must be reset here because holders are recycled: a holder hidden for an
            // empty rule would otherwise stay hidden when reused for a rule that has text.
            viewHolder.ll_queue_rule.setVisibility(View.VISIBLE);
            viewHolder.tv_queue_rule_title.setText(item.getRuleBean().getTitle());
            viewHolder.tv_queue_rule_content.setText(item.getRuleBean().getRulesStr());
        }
    }

    /**
     * Caches the container and both text views at creation so bind avoids repeated findViewById
     * calls.
     */
    static class QueueRuleViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_queue_rule;
        private TextView tv_queue_rule_title;
        private TextView tv_queue_rule_content;

        public QueueRuleViewHolder(View itemView) {
            super(itemView);
            ll_queue_rule      = itemView.findViewById(R.id.ll_queue_rule);
            tv_queue_rule_title   = itemView.findViewById(R.id.tv_queue_rule_title);
            tv_queue_rule_content = itemView.findViewById(R.id.tv_queue_rule_content);
        }
    }
}
