/*
 * Draws an AppointRuleItem as a rule chart. The first item of a group carries a heading, and every
 * item passes its rule's stages to a RuleChartView. Items with no rule bean collapse their content
 * view and skip binding. For a rule of two or three stages, the delegate collects each stage's
 * message and color, plus the node messages between stages, which are one fewer than the stages.
 * It hands these to the chart's updateTwoNode or updateThreeNode. Any other stage count hides the
 * chart.
 */
package com.renmera.fitness.main.course3.detail.adapter.delegate;

import android.app.Activity;
import android.text.TextUtils;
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

/**
 * 预约规则图
 */
public class RuleChartDelegate extends BaseActivityDelegate {

    public RuleChartDelegate(Activity activity) {
        super(activity);
    }

    @Override
    protected boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof AppointRuleItem;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RuleChartViewHolder(inflater.inflate(R.layout.item_order_rule_chart, parent, false));
    }

    @Override
    protected void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {

        AppointRuleItem clazzDetailItemState = (AppointRuleItem) items.get(position);
        RuleChartViewHolder viewHolder = (RuleChartViewHolder) holder;
        // When the rule is absent, the row is only hidden. bind is skipped, so old chart contents
        // may stay in the hidden view until the holder is bound again.
        if (clazzDetailItemState.getRuleBean() == null) {
            viewHolder.content.setVisibility(View.GONE);
        } else {
            viewHolder.content.setVisibility(View.VISIBLE);
            bind(viewHolder, clazzDetailItemState);
        }
    }

    private void bind(RuleChartViewHolder viewHolder, AppointRuleItem item) {
        // Rows that are not first hide the heading, so a recycled holder never keeps a heading
        // from an earlier first row.
        if (item.isFirstItem()) {
            viewHolder.tv_chart_name.setVisibility(View.VISIBLE);
            // A non-empty cancel-and-refund title always wins. Otherwise index 1 gives "预约规则" and
            // any other index gives "取消及退款规则".
            if (TextUtils.isEmpty(item.getCancelAndRefundTitle())) {
                if (item.getIndex() == 1) {
                    viewHolder.tv_chart_name.setText("预约规则");
                } else {
                    viewHolder.tv_chart_name.setText("取消及退款规则");
                }
            } else {
                viewHolder.tv_chart_name.setText(item.getCancelAndRefundTitle());
            }
        } else {
            viewHolder.tv_chart_name.setVisibility(View.GONE);
        }
        String title = item.getRuleBean().getTitle();
        // getViewList() must be non-null. Only lists of 2 or 3 entries are drawn; other sizes
        // hide the chart.
        int viewCount = item.getRuleBean().getViewList().size();
        viewHolder.chart_group.setVisibility(viewCount == 2 || viewCount == 3 ? View.VISIBLE : View.GONE);
        // Each branch passes its size as whichOne, so freshChartGroup reads exactly that many
        // entries from the view list.
        if (item.getRuleBean().getViewList().size() == 3) {
            LogUtils.e(TAG, "RULE_CHART_THREE");
            freshChartGroup(viewHolder, item, title, 3);
        } else if (item.getRuleBean().getViewList().size() == 2) {
            LogUtils.e(TAG, "RULE_CHART_TWO");
            freshChartGroup(viewHolder, item, title, 2);
        }
    }


    /**
     * whichOne is the stage count, always 2 or 3 when called from bind. For entries A, B and C,
     * viewMsgs and viewColor each get three values in order, while nodeMsgs gets only A's and B's
     * node messages. The last entry's nodeMsg is never read.
     */
    private void freshChartGroup(RuleChartViewHolder viewHolder, AppointRuleItem item, String title, int whichOne) {
        List<String> viewMsgs = new ArrayList<>();
        List<String> nodeMsgs = new ArrayList<>();
        List<String> viewColor = new ArrayList<>();
        for (int i = 0; i < whichOne; i++) {
            // Each list element is cast to ViewListBean, so an element of any other type would
            // throw ClassCastException here.
            viewMsgs.add(((BuildAppointRuleBean.DataBean.RuleBean.ViewListBean) item.getRuleBean().getViewList().get(i)).getViewMsg());
            viewColor.add(((BuildAppointRuleBean.DataBean.RuleBean.ViewListBean) item.getRuleBean().getViewList().get(i)).getViewColor());
            if (i != whichOne - 1) {
                nodeMsgs.add(((BuildAppointRuleBean.DataBean.RuleBean.ViewListBean) item.getRuleBean().getViewList().get(i)).getNodeMsg());
            }

        }
        // The list lengths must match the chosen method: three stages go with two node messages,
        // and two stages go with one.
        if (whichOne == 3) {
            viewHolder.chart_group.updateThreeNode(title, viewMsgs, nodeMsgs, viewColor);
        } else if (whichOne == 2) {
            viewHolder.chart_group.updateTwoNode(title, viewMsgs, nodeMsgs, viewColor);
        }
    }


    /**
     * content wraps the whole row so it can be collapsed. tv_chart_name is the optional heading
     * and chart_group draws the stages.
     */
    static class RuleChartViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_chart_name;
        private RuleChartView chart_group;

        private View content;

        public RuleChartViewHolder(View itemView) {
            super(itemView);
            this.tv_chart_name = (TextView) itemView.findViewById(R.id.tv_chart_name);
            this.chart_group = (RuleChartView) itemView.findViewById(R.id.chart_group);
            content = itemView.findViewById(R.id.content);
        }


    }
}
