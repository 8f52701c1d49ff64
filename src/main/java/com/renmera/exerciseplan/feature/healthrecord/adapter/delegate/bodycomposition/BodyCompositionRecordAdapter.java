/*
 * Binds one row of the body composition history list from a BodyHistoryItem, showing its date, its
 * weight with a kg unit and its body fat with a percent sign. The rows form a vertical timeline
 * whose connector lines are trimmed at the two ends of the list.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.bodycomposition;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.BodyCompositionHistoryBean;

import java.util.List;

public class BodyCompositionRecordAdapter extends BaseRecycleAdapter<BodyCompositionHistoryBean.HistoryData.BodyHistoryItem> {


    public BodyCompositionRecordAdapter(List<BodyCompositionHistoryBean.HistoryData.BodyHistoryItem> datas) {
        super(datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View top_line = holder.getView(R.id.top_line);
        View bottom_line = holder.getView(R.id.bottom_line);
        TextView tv_weight_value = holder.getView(R.id.tv_weight_value);
        TextView tv_fat_value = holder.getView(R.id.tv_fat_value);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_weight = holder.getView(R.id.tv_weight);
        TextView tv_kg = holder.getView(R.id.tv_kg);
        TextView tv_fat = holder.getView(R.id.tv_fat);
        TextView tv_percent = holder.getView(R.id.tv_percent);
        // The first row hides its upper connector and the last row hides its lower one; with a
        // single item both are hidden, since position 0 equals size 1 minus 1.
        if(position == 0){
            top_line.setVisibility(View.INVISIBLE);
        }else{
            top_line.setVisibility(View.VISIBLE);
        }
        if(position == datas.size() -1){
            bottom_line.setVisibility(View.INVISIBLE);
        }else{
            bottom_line.setVisibility(View.VISIBLE);
        }
        BodyCompositionHistoryBean.HistoryData.BodyHistoryItem data = datas.get(position);
        if(data != null){
            tv_time.setText(data.getDate());
            // A null or empty weight shows "- -" and hides the kg unit, so no unit trails the
            // dashes.
            if(!TextUtils.isEmpty(data.getWeight())){
                tv_weight_value.setText(data.getWeight());
                tv_kg.setVisibility(View.VISIBLE);
            }else {
                tv_weight_value.setText("- -" );
                tv_kg.setVisibility(View.GONE);
            }
            // Body fat follows the same rule with the percent sign. tv_fat_value is made visible
            // only in the filled branch, and the empty branch still writes its dashes into it.
            if(!TextUtils.isEmpty(data.getBodyFat())) {
                tv_fat_value.setText(data.getBodyFat());
                tv_fat_value.setVisibility(View.VISIBLE);
                tv_percent.setVisibility(View.VISIBLE);
            }else{
                tv_fat_value.setText("- -" );
                tv_percent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_body_composition_history;
    }


}
