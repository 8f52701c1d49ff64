/*
 * Displays the sex choices as two fixed 65 dp square image tiles. Each tile shows a selected or
 * normal image chosen from the bean's sex code, "1" or "2". Position decides only the spacing
 * between tiles, and the code decides the image.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.bean.SexSelectBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class SelectSexAdapter extends BaseRecycleAdapter<SexSelectBean> {

    /**
     * Raw List, but bindData reads each element as a SexSelectBean, so only those beans may be
     * passed.
     */
    public SelectSexAdapter(List datas) {
        super(datas);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_adapter_item_select_sex;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View rootView = holder.getView(R.id.rootview);
        ImageView iv = holder.getView(R.id.iv);
        SexSelectBean item = datas.get(position);

        // Both tiles are 65 dp square; the second is pushed 15 dp right of the first to leave a
        // gap.
        if (position == 0) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(65), DensityUtils.dip2px(65));
            rootView.setLayoutParams(layoutParams);
        } else if (position == 1) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dip2px(65), DensityUtils.dip2px(65));
            layoutParams.leftMargin = DensityUtils.dip2px(15);
            rootView.setLayoutParams(layoutParams);
        }


        // A null bean keeps its sizing, but no image is set.
        if (item == null) {
            return;
        }
        // A code other than "1" or "2" leaves the image unchanged.
        if ("1".equals(item.getSex())) {
            if (item.isSelected()) {
                iv.setImageResource(R.mipmap.exercise_man_select);
            } else {
                iv.setImageResource(R.mipmap.exercise_man_normal);
            }
        } else if ("2".equals(item.getSex())) {
            if (item.isSelected()) {
                iv.setImageResource(R.mipmap.women_select);
            } else {
                iv.setImageResource(R.mipmap.women_normal);
            }
        }


    }
}
