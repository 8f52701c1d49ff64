/*
 * Draws one booking or cancellation rule as a RecyclerView row for AppointRuleItem entries.
 * onBindViewHolder hides the row's content when the item has no rule bean; otherwise it calls
 * bind, which shows a section heading on the first item of a group and draws the rule's view list
 * as a two- or three-node RuleChartView. freshChartGroup pulls the message, colour and node text
 * out of each list entry and passes them to the chart update that matches the entry count.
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
import com.renmera.fitness.main.course3.detail.bean.item.AppointRuleItem;
import com.renmera.fitness.main.course3.detail.view.RuleChartView;
import com.renmera.fitness.model.bean.course.BuildAppointRuleBean;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointRuleChartDelegate extends BaseActivityDelegate {

    public AppointRuleChartDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof AppointRuleItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RuleChartViewHolder(inflater.inflate(R.layout.item_appoint_rule_chart, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        AppointRuleItem item = (AppointRuleItem)items.get(position);

        RuleChartViewHolder ruleChartViewHolder = (RuleChartViewHolder)holder;
        // Visibility is reset in both branches because holders are recycled; bind is reached only
        // with a non-null rule bean, which it relies on throughout.
        if (item.getRuleBean() == null) {
            ruleChartViewHolder.content.setVisibility(View.GONE);
        } else {
            ruleChartViewHolder.content.setVisibility(View.VISIBLE);
            bind((RuleChartViewHolder)holder, item);
        }

    }

    static class RuleChartViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_chart_name;

        private RuleChartView chart_group;

        private View content;


        public RuleChartViewHolder(View itemView) {
            super(itemView);
            tv_chart_name = (TextView) itemView.findViewById(R.id.tv_chart_name);
            chart_group = (RuleChartView) itemView.findViewById(R.id.chart_group);
            content = itemView.findViewById(R.id.content);
        }
    }

    private void bind(RuleChartViewHolder holder, AppointRuleItem item) {

        //每个item顶部的预约取消规则是否显示
        if (item.isFirstItem()) {
            holder.tv_chart_name.setVisibility(View.VISIBLE);
            if (item.getIndex() == 1) {
                holder.tv_chart_name.setText("预约规则");
            } else {
                holder.tv_chart_name.setText("取消及退款规则");
            }
        } else {
            holder.tv_chart_name.setVisibility(View.GONE);
        }

        String title = item.getRuleBean().getTitle();

        // Only lists of 2 or 3 entries are drawn. Any other size hides the chart.
        int viewCount = item.getRuleBean().getViewList().size();
        holder.chart_group.setVisibility(viewCount == 2 || viewCount == 3 ? View.VISIBLE : View.GONE);
        // The size is read again for each branch. Lists of 2 or 3 entries go to freshChartGroup
        // with that count, and lists of any other size draw nothing.
        if (item.getRuleBean().getViewList().size() == 3) {
            LogUtils.e(TAG, "RULE_CHART_THREE");
            freshChartGroup(holder, item, title, 3);
        } else if (item.getRuleBean().getViewList().size() == 2) {
            LogUtils.e(TAG, "RULE_CHART_TWO");
            freshChartGroup(holder, item, title, 2);
        }

    }

    // chartType is the number of nodes drawn in the chart
    private void freshChartGroup(RuleChartViewHolder holder, AppointRuleItem item, String title, int chartType) {
        // The three lists run in parallel: viewMsg and viewColor get one entry per view, and
        // nodeMsg gets one fewer because the last entry's node message is skipped. E.g. with 3
        // entries, viewMsg and viewColor hold 3 items each, and nodeMsg holds the node messages of
        // entries 0 and 1.
        List<String> viewMsg = new ArrayList<>();
        List<String> nodeMsg = new ArrayList<>();
        List<String> viewColor = new ArrayList<>();

        for (int i = 0; i < chartType; i++) {
            // Each list element is cast to ViewListBean, so the list must hold only that type, or
            // a ClassCastException is thrown.
            viewMsg.add(((BuildAppointRuleBean.DataBean.RuleBean.ViewListBean) item.getRuleBean().getViewList().get(i)).getViewMsg());
            viewColor.add(((BuildAppointRuleBean.DataBean.RuleBean.ViewListBean) item.getRuleBean().getViewList().get(i)).getViewColor());
            if (i != (chartType - 1)) {
                nodeMsg.add(((BuildAppointRuleBean.DataBean.RuleBean.ViewListBean) item.getRuleBean().getViewList().get(i)).getNodeMsg());
            }
        }
        // The update call matches the count; any other chartType reaches neither call.
        if (chartType == 3) {
            holder.chart_group.updateThreeNode(title, viewMsg, nodeMsg, viewColor);
        } else if (chartType == 2) {
            holder.chart_group.updateTwoNode(title, viewMsg, nodeMsg, viewColor);
        }
    }
}
