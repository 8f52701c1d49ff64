/*
 * Binds each history plan as a row joined to its neighbours by top and bottom lines. The row shows
 * the plan name, the formatted start date, a two-colour cycle description, and the coach's name
 * and circular avatar.
 */
package com.renmera.exerciseplan.feature.exerciseplan.adapter;

import android.view.View;
import android.widget.TextView;

import com.common.business.utils.HtmlUtils;
import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.HistoryPlanResultBean.HistoryPlanItem;
import com.renmera.exerciseplan.util.DateUtils2;

import java.util.List;

/**
 * 历史计划
 */
public class PlanHistoryAdapter extends BaseRecycleAdapter<HistoryPlanItem> {
    public PlanHistoryAdapter(List<HistoryPlanItem> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View line_top = holder.getView(R.id.line_top);
        View line_bottom = holder.getView(R.id.line_bottom);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_time_desc = (TextView) holder.getView(R.id.tv_time_desc);
        CustomImageView iv_coach = (CustomImageView) holder.getView(R.id.iv_coach);
        TextView tv_coach_name = (TextView) holder.getView(R.id.tv_coach_name);

        HistoryPlanItem item = datas.get(position);
        if (item == null) {
            return;
        }
        tv_name.setText(item.getTrainingPlanName());
        // The top line is hidden only on the first row.
        if (position == 0) {
            line_top.setVisibility(View.INVISIBLE);
        } else {
            line_top.setVisibility(View.VISIBLE);
        }
        // The bottom line is hidden on the last row only when there are at least two rows; a
        // single item keeps its bottom line visible.
        if (datas.size() > 1 && position == datas.size() - 1) {
            line_bottom.setVisibility(View.INVISIBLE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
        }

        // A grey label is followed by darker values: a cycle of 4 and a weekly count of 3 give "
        // 4周/每周3练" after the label.
        tv_time_desc.setText(new HtmlUtils.HtmlTextBuilder()
                .setHtmlText("#666666", "建议完成周期")
                .setHtmlText("#333333", String.format("   %s周/每周%s练", item.getCycleNum(), item.getWeekTrainNum()))
                .build());
        tv_time.setText(DateUtils2.getTimeString(item.getPlanStartTime(), "yyyy-MM-dd"));
        tv_coach_name.setText(item.getCoachNickName());
        // The avatar is loaded as a circle, with the default exercise image resource passed to the
        // loader.
        ImageLoadFactory.getLoad().loadCircleImage(iv_coach, item.getCoachHeadImg(), R.mipmap.exercise_default_bg_img);

    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_item_plan_history;
    }
}
