/*
 * Binds each body measurement row to a BodyDataItemView, showing the field name and either the
 * value with its unit or the unit alone. BodyDataDelegate creates one adapter per bind over the
 * event's body list and refreshes it after a picker edit.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposture;

import android.text.TextUtils;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.QueryPhysicalPostureBean;
import com.renmera.exerciseplan.view.BodyDataItemView;

import java.util.List;

public class BodyDataItemAdapter extends BaseRecycleAdapter<QueryPhysicalPostureBean.Data.BodyItem> {

    public BodyDataItemAdapter(List<QueryPhysicalPostureBean.Data.BodyItem> arrayList) {
        super(arrayList);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        BodyDataItemView bodyDataItemView = (BodyDataItemView) holder.getView(R.id.itemview);
        QueryPhysicalPostureBean.Data.BodyItem bodyListBean = datas.get(position);
        // A null entry leaves the row's view as it was last bound.
        if (bodyListBean != null) {
            bodyDataItemView.setName(bodyListBean.getFieldName());

            // An empty value or "0" counts as not measured: only the unit is set, so no number is
            // shown.
            if (TextUtils.isEmpty(bodyListBean.getFieldValue())) {
                bodyDataItemView.setUnit(bodyListBean.getUnit());
            } else if ("0".equals(bodyListBean.getFieldValue())) {
                bodyDataItemView.setUnit(bodyListBean.getUnit());
            } else {
                bodyDataItemView.setValue(bodyListBean.getFieldValue() + bodyListBean.getUnit());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_bodydata;
    }
}
