/*
 * Binds one row per day of a posture history timeline. Each row shows the date and up to three
 * nested vertical lists built from that day's item: body measurements through
 * PostureHistoryBodyListAdapter, posture problems through PostureHistoryPostureListAdapter, and
 * ability items through PostureHistoryAbilityAdapter. Connector lines above and below each row are
 * hidden at the two ends of the list, and the first row is pushed down by a top margin.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposturehistory;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class PhysicalPostureHistoryMainAdapter  extends BaseRecycleAdapter<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay> {
    /**
     * Context for the nested LinearLayoutManagers and for the ability adapter, which uses it to
     * resolve colors.
     */
    private Activity activity;

    public PhysicalPostureHistoryMainAdapter(Activity activity,List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay> list) {
        super(list);
        this.activity=activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_posture_historynew;
    }

    /**
     * RecyclerView reuses holders, so the margin and both lines are set in both branches.
     * Otherwise a holder that last showed the first or last day would keep its margin or hidden
     * line.
     */
    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {

        ConstraintLayout rootview = (ConstraintLayout) baseViewHolder.getView(R.id.rootview);
        View line_top = baseViewHolder.getView(R.id.line_top);
        View line_bottom = baseViewHolder.getView(R.id.line_bottom);
        TextView tv_time = (TextView) baseViewHolder.getView(R.id.tv_time);



        RecyclerView rv_body_data = (RecyclerView) baseViewHolder.getView(R.id.rv_body_data);
        final TextView tv_body_data = (TextView) baseViewHolder.getView(R.id.tv_body_data);

        RecyclerView rv_posture_problem = (RecyclerView) baseViewHolder.getView(R.id.rv_posture_problem);
        final TextView tv_posture = (TextView) baseViewHolder.getView(R.id.tv_posture);

        final RecyclerView rv_ability = (RecyclerView) baseViewHolder.getView(R.id.rv_ability);


        // The first row gets a 25dp top margin and no top line. Every other row gets zero margins
        // and a visible top line. Fresh LayoutParams are built in each case, so a recycled
        // first-row holder loses its margin.
        if (position == 0) {
            ConstraintLayout.LayoutParams para = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, DensityUtils.dip2px(25), 0, 0);
            rootview.setLayoutParams(para);

            line_top.setVisibility(View.INVISIBLE);

        } else {
            ConstraintLayout.LayoutParams para = new ConstraintLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            para.setMargins(0, 0, 0, 0);
            rootview.setLayoutParams(para);

            line_top.setVisibility(View.VISIBLE);
        }

        // With a single day, position 0 is also the last index, so both connector lines are
        // hidden.
        if (position == datas.size() - 1) {
            line_bottom.setVisibility(View.INVISIBLE);
        } else {
            line_bottom.setVisibility(View.VISIBLE);
        }



        // A null day gets only the line and margin settings above. Its date and nested lists are
        // left as the holder last showed them.
        PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay bean = datas.get(position);
        if (bean != null) {
            tv_time.setText(bean.getDate());
            List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureBodyDataItem> data = bean.getBodyList();
            // Each non-empty section gets a new adapter and LinearLayoutManager on every bind. A
            // null or empty list hides both the section title and its list with GONE, so no space
            // is left.
            if (data != null && data.size() > 0) {
                tv_body_data.setVisibility(View.VISIBLE);
                rv_body_data.setVisibility(View.VISIBLE);

                PostureHistoryBodyListAdapter postureHistoryBodyListAdapter = new PostureHistoryBodyListAdapter(data);
                rv_body_data.setLayoutManager(new LinearLayoutManager(activity));
                rv_body_data.setAdapter(postureHistoryBodyListAdapter);
                postureHistoryBodyListAdapter.notifyDataSetChanged();

            } else {
                //身体数据无变化
                tv_body_data.setVisibility(View.GONE);
                rv_body_data.setVisibility(View.GONE);
            }

            List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PosturePhysicalProblemItem> data1 = bean.getPostureList();
            if (data1 != null && data1.size() > 0) {
                tv_posture.setVisibility(View.VISIBLE);
                rv_posture_problem.setVisibility(View.VISIBLE);

                PostureHistoryPostureListAdapter postureHistoryPostureListAdapter = new PostureHistoryPostureListAdapter(data1);
                rv_posture_problem.setLayoutManager(new LinearLayoutManager(activity));
                rv_posture_problem.setAdapter(postureHistoryPostureListAdapter);
                postureHistoryPostureListAdapter.notifyDataSetChanged();

            } else {
                tv_posture.setVisibility(View.GONE);
                rv_posture_problem.setVisibility(View.GONE);
            }

            // No title view is toggled for abilities, so only the list itself is shown or hidden.
            List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureAbilityItem> data2 = bean.getAbilityList();
            if (data2 != null && data2.size() > 0) {
                rv_ability.setVisibility(View.VISIBLE);

                PostureHistoryAbilityAdapter postureHistoryAbilityAdapter = new PostureHistoryAbilityAdapter(activity,data2);
                rv_ability.setLayoutManager(new LinearLayoutManager(activity));
                rv_ability.setAdapter(postureHistoryAbilityAdapter);
                postureHistoryAbilityAdapter.notifyDataSetChanged();

            } else {
                rv_ability.setVisibility(View.GONE);
            }

        }

    }
}
