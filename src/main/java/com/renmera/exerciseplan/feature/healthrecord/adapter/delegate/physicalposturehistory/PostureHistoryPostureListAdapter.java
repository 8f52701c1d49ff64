/*
 * Binds one posture problem per row: the name view shows the item's field value, and a badge
 * reflects its change status.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposturehistory;

import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryBean;

import java.util.List;

public class PostureHistoryPostureListAdapter extends BaseRecycleAdapter<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PosturePhysicalProblemItem> {

    public PostureHistoryPostureListAdapter(List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PosturePhysicalProblemItem> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_posture_physical_problem;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {

        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_state = (TextView) baseViewHolder.getView(R.id.tv_state);
        PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PosturePhysicalProblemItem bean = datas.get(position);
        // A null item binds nothing, leaving the recycled name and badge in place.
        if (bean != null) {
            tv_name.setText(bean.getFieldValue());

            // Status 3 marks a new problem and status 4 a corrected one, each with its own badge
            // text and background. Other statuses clear both.
            if (bean.getChangeStatus() == 3) {
                tv_state.setText("新问题");
                tv_state.setBackgroundResource(R.drawable.exercise_bg_new_problem);
            } else if (bean.getChangeStatus() == 4) {
                //已矫正
                tv_state.setText("已矫正");
                tv_state.setBackgroundResource(R.drawable.exercise_bg_is_correct);
            } else {
                tv_state.setText("");
                tv_state.setBackgroundResource(0);
            }

        }

    }

}
