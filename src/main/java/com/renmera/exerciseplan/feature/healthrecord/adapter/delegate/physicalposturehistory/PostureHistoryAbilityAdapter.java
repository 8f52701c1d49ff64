/*
 * Binds ability rows that show a field name, a formatted value and, when the item changed, a
 * colored label and icon for the direction of the change. The Activity is used only to resolve
 * colors.
 */
package com.renmera.exerciseplan.feature.healthrecord.adapter.delegate.physicalposturehistory;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.bean.PhysicalPostureHistoryBean;
import com.renmera.exerciseplan.constant.ValueTextUtil;

import java.util.List;

/**
 * 功    能：能力项的改变状态
 */
public class PostureHistoryAbilityAdapter extends BaseRecycleAdapter<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureAbilityItem> {
    private Activity activity;

    public PostureHistoryAbilityAdapter(Activity activity,List<PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureAbilityItem> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_listitem_posture_ability;
    }

    @Override
    protected void bindData(BaseViewHolder baseViewHolder, int position) {

        TextView tv_name = (TextView) baseViewHolder.getView(R.id.tv_name);
        TextView tv_value = (TextView) baseViewHolder.getView(R.id.tv_value);
        ImageView iv_state = (ImageView) baseViewHolder.getView(R.id.iv_state);
        TextView tv_state = (TextView) baseViewHolder.getView(R.id.tv_state);


        // A null item leaves all four views as the recycled holder last showed them.
        PhysicalPostureHistoryBean.PhysicalPostureHistoryData.PostureHistoryDay.PostureAbilityItem bean = datas.get(position);
        if (bean != null) {
            tv_name.setText(bean.getFieldName());
            tv_value.setText(ValueTextUtil.getValueText(bean.getFieldValue()));

            // Status 2 and status 1 show the weakened and strengthened badges, but only when
            // getChange() is non-empty. With an empty or null change, both badge views become
            // INVISIBLE, which keeps their space so rows stay aligned. Status 0 clears the label
            // text and hides the icon. Any other status sets nothing, so the badge keeps the
            // recycled holder's state.
            if (bean.getChangeStatus() == 2) {
                //减弱了
                if(!TextUtils.isEmpty(bean.getChange())){
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("减弱了");
                    // The weakened badge pairs the yellow color with the reduce icon. The
                    // strengthened branch below pairs red with the add icon.
                    tv_state.setTextColor(ContextCompat.getColor(activity,R.color.exercise_color_yellow));
                    iv_state.setImageResource(R.mipmap.exercise_reduce);
                    iv_state.setVisibility(View.VISIBLE);
                }else{
                    tv_state.setVisibility(View.INVISIBLE);
                    iv_state.setVisibility(View.INVISIBLE);
                }

            } else if (bean.getChangeStatus() == 0) {
                iv_state.setVisibility(View.GONE);
                tv_state.setText("");
                iv_state.setVisibility(View.INVISIBLE);
            } else if (bean.getChangeStatus() == 1) {
                //增强了
                if(!TextUtils.isEmpty(bean.getChange())){
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("增强了");
                    tv_state.setTextColor(ContextCompat.getColor(activity,R.color.exercise_color_red));
                    iv_state.setImageResource(R.mipmap.exercise_add);
                    iv_state.setVisibility(View.VISIBLE);
                }else{
                    tv_state.setVisibility(View.INVISIBLE);
                    iv_state.setVisibility(View.INVISIBLE);
                }

            }

        }

    }
}
