/*
 * Binds training plan cards for a horizontal list, sizing each card from the screen width and the
 * number of plans. getLayoutId names the card layout, and bindData fills one card: it first sets
 * the card's width and margins on the root view, then loads the coach image and sets coach name,
 * plan title and the weekly schedule text.
 */
package com.renmera.exerciseplan.feature.sporttab.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.commonui.utils.fresco.ImageLoadFactory;
import com.renmera.commonui.view.CustomImageView;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.sporttab.bean.ExercisePlanResultBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class ExercisePlanHorizontalAdapter extends BaseRecycleAdapter<ExercisePlanResultBean.DataBean.PlanListBean> {

    /**
     * Used only to convert the margin values from dp to pixels.
     */
    private Activity activity;

    public ExercisePlanHorizontalAdapter(Activity activity, List<ExercisePlanResultBean.DataBean.PlanListBean> data) {
        super(data);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_plan_item_paln_card_new;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        // A null entry returns early without touching the views, so a reused holder keeps what it
        // last showed.
        ExercisePlanResultBean.DataBean.PlanListBean data = datas.get(position);
        if (data == null) {
            return;
        }

        View view = holder.getView(R.id.rootview);
        FrameLayout.LayoutParams layoutParams = null;

        // One plan spans the screen minus 30dp, with 15dp on each side. With several plans each
        // card is the screen minus 67dp; the first has a 15dp left margin, the rest 10dp, and all
        // have 10dp on the right. On a 360dp screen a card is 293dp wide, so the first ends at
        // 318dp, the next starts at 328dp and its first 32dp stay visible.
        if (datas.size() == 1) {
            int itemWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(30);
            layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dip2px(activity, 15.0f);
            layoutParams.rightMargin = DensityUtils.dip2px(activity, 15.0f);
        } else if (datas.size() > 1) {
            int itemWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(15) - DensityUtils.dip2px(52);
            layoutParams = new FrameLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                layoutParams.leftMargin = DensityUtils.dip2px(activity, 15.0f);

            } else {
                layoutParams.leftMargin = DensityUtils.dip2px(activity, 10.0f);
            }

            layoutParams.rightMargin = DensityUtils.dip2px(activity, 10.0f);

        }
        view.setLayoutParams(layoutParams);

        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView tvDesc = (TextView) holder.getView(R.id.tv_desc);
        CustomImageView ivCoach = (CustomImageView) holder.getView(R.id.iv_coach);
        TextView tvCoachName = (TextView) holder.getView(R.id.tv_coach_name);


        // The coach image is loaded with rounded top corners of radius 3, with a default drawable
        // supplied to the loader.
        ImageLoadFactory.getLoad().loadTopRoundImage(ivCoach, data.getCoachHeadImg(), 3, R.mipmap.default11);
        tvCoachName.setText(data.getCoachNickName());
        tvTitle.setText(data.getTrainingPlanName());
        // Fills the recommended number of weeks and the sessions per week into one line; both use
        // %s, so each appears as its string form.
        tvDesc.setText(String.format("建议%s周,每周%s练", data.getCycleNum(), data.getWeekTrainNum()));


    }
}
