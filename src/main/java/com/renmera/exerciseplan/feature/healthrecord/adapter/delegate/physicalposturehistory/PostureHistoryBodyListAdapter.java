/*
 * Binds each body measurement row by handing its name, value, change status and change amount to
 * the PostureHistoryDataGroupLayout in the item layout.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposturehistory;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryBean;
import com.renmera.exerciseplan.view.PostureHistoryDataGroupLayout;

import java.util.List;

public class PostureHistoryBodyListAdapter extends BaseRecycleAdapter<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureBodyDataItem> {

    public PostureHistoryBodyListAdapter(List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureBodyDataItem> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_posture_body_data;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {

        PostureHistoryDataGroupLayout grouplayout = (PostureHistoryDataGroupLayout) baseViewHolder.getView(R.id.grouplayout);
        PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureBodyDataItem bean = datas.get(position);
        if (bean != null) {
            // The unit is appended to both the value and the change by concatenation, so a value
            // of 72 with unit kg is passed as 72kg. The change status is passed through unchanged
            // for the layout to use.
            grouplayout.setData(bean.getFieldName(), bean.getFieldValue()+bean.getUnit(),bean.getChangeStatus(), bean.getChange()+bean.getUnit());
        }

    }
}
