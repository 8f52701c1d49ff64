/*
 * Shows the training-target options as equal-width text cells, labelled by position from a fixed
 * two-entry array and styled from each bean's selected flag. PersonalInformationAdapter changes
 * the selection and refreshes this adapter.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.bean.TargetSelectBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class PurposeAdapter extends BaseRecycleAdapter<TargetSelectBean> {

    /**
     * The label index is the adapter position, so the two entries line up with target codes "1"
     * and "2".
     */
    private String[] purposeDesc = {"减肥减脂", "增肌塑形",};
    public PurposeAdapter(List<TargetSelectBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_adapter_item_purpose;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        View rootview = holder.getView(R.id.rootview);

        // At 1080 px and 3 px per dp: 1080 - 204 - 12 = 864 px, and 864 / 2 items gives 432 px per
        // cell.
        int parentPaddingH = DensityUtils.dip2px(4); // 父布局左右padding之和

        int remainderWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(68) - parentPaddingH;  // 去除其它padding值的剩余宽度

        int rootviewWidth = remainderWidth / getItemCount();  // 自适应宽度

        // Only the first cell gets a right margin, the full 4 dp gap; the second cell has none, so
        // the pair fills the width.
        if (position == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootviewWidth, DensityUtils.dip2px(40));
            layoutParams.setMargins(0, 0, parentPaddingH, 0);
            rootview.setLayoutParams(layoutParams);
        } else if(position == 1){
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootviewWidth, DensityUtils.dip2px(40));
            rootview.setLayoutParams(layoutParams);
        }

        TextView tv_purpose = holder.getView(R.id.tv_purpose);
        // A null bean returns after sizing, leaving the label and style unset.
        TargetSelectBean item = datas.get(position);
        if(item == null){
            return;
        }
        tv_purpose.setText(purposeDesc[position]);
        // Selected cells use the selected drawable with white text; the others use the unselected
        // drawable with dark grey text.
        if(item.isSelected()){
            tv_purpose.setBackgroundResource(R.drawable.exercise_bg_purpose_selected);
            tv_purpose.setTextColor(Color.WHITE);
        } else {
            tv_purpose.setBackgroundResource(R.drawable.exercise_bg_purpose_unselected);
            tv_purpose.setTextColor(Color.parseColor("#333333"));
        }

    }
}
