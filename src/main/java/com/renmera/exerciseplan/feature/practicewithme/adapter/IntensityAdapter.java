/*
 * Renders each intensity choice as a text cell sized to share the usable screen width equally with
 * its siblings. Each cell is labelled from a fixed array by its position and styled by the bean's
 * selected flag. Sizes are recomputed from the display width on every bind. The owning adapter
 * changes the selection state in the beans and then refreshes this adapter.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.bean.IntensitySelectBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class IntensityAdapter extends BaseRecycleAdapter<IntensitySelectBean> {

    /**
     * Labels are looked up by adapter position, so item i shows entry i; the array has three
     * entries, matching the three intensity beans the parent builds.
     */
    private String[] intensityDesc = {"轻松", "适中", "自虐",};

    public IntensityAdapter(List<IntensitySelectBean> datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_adapter_item_intensity;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {

        TextView tv_purpose = holder.getView(R.id.tv_purpose);

        View rootview = holder.getView(R.id.rootview);

        // With a 1080 px display and 3 px per dp: 1080 - 204 - 54 = 822 px are left, and 822 / 3
        // items gives 274 px per cell.
        int parentPaddingH = DensityUtils.dip2px(18); // 父布局左右padding之和

        int remainderWidth = DensityUtils.getDisplayWidth() - DensityUtils.dip2px(68) - parentPaddingH;  // 去除其它padding值的剩余宽度

        int rootviewWidth = remainderWidth / getItemCount();  // 自适应宽度

        // The first two cells get a right margin of half the padding sum (9 dp) to leave a gap
        // between cells; the last cell gets no margin, so the row ends flush.
        if (position == 0) {

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootviewWidth, DensityUtils.dip2px(40));
            layoutParams.setMargins(0, 0, parentPaddingH / 2, 0);
            rootview.setLayoutParams(layoutParams);
        } else if (position == 1) {

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootviewWidth, DensityUtils.dip2px(40));
            layoutParams.setMargins(0, 0, parentPaddingH / 2, 0);
            rootview.setLayoutParams(layoutParams);
            tv_purpose.setLayoutParams(layoutParams);
        } else if (position == 2) {

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(rootviewWidth, DensityUtils.dip2px(40));
            layoutParams.setMargins(0, 0, 0, 0);
            rootview.setLayoutParams(layoutParams);
            tv_purpose.setLayoutParams(layoutParams);
        }

        // A null bean returns after sizing, so the cell is laid out but its text and style are not
        // set.
        IntensitySelectBean item = datas.get(position);
        if (item == null) {
            return;
        }

        tv_purpose.setText(intensityDesc[position]);
        // Selected cells get the selected drawable with white text; the rest get the unselected
        // drawable with dark grey text.
        if (item.isSelected()) {
            tv_purpose.setBackgroundResource(R.drawable.exercise_bg_purpose_selected);
            tv_purpose.setTextColor(Color.WHITE);
        } else {
            tv_purpose.setBackgroundResource(R.drawable.exercise_bg_purpose_unselected);
            tv_purpose.setTextColor(Color.parseColor("#333333"));
        }

    }
}
