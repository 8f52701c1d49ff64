/*
 * Binds week-selection chips that split the screen width evenly. Each item's width is the display
 * width minus a fixed 44dp margin and 4dp gaps between items, divided by the item count. Selected
 * entries get white text and the selected background, and others get grey text and the unselected
 * background.
 */
package com.renmera.exerciseplan.feature.practicewithme.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmera.business.adapter.BaseRecycleAdapter;
import com.renmera.exerciseplan.R;
import com.renmera.exerciseplan.feature.practicewithme.bean.WeekSelectBean;
import com.renmera.sdk.common.utils.DensityUtils;

import java.util.List;

public class WeekSelectAdapter extends BaseRecycleAdapter<WeekSelectBean> {

    public WeekSelectAdapter(List<WeekSelectBean> list) {
        super(list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.exercise_adapter_item_week_select;
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        View view = holder.getView(R.id.rootview);
        TextView tv_top = (TextView) holder.getView(R.id.tv_top);
        TextView tv_num = (TextView) holder.getView(R.id.tv_num);

        // 44位边距 4分割
        int dp_44 = DensityUtils.dip2px(44);
        int dp_4 = DensityUtils.dip2px(4);
        int size = getItemCount();
        int width = DensityUtils.getDisplayWidth();
        // Example: on a 1080-px display at density 3, with 4 items, dp_44 is 132 and dp_4 is 12,
        // giving (1080 - 132 - 3*12) / 4 = 228 px per item.
        int item_width = (width - dp_44 - (size - 1) * dp_4) / size;
        // The last item gets no right margin, so only size-1 gaps are used, matching the
        // subtraction above.
        if (position == datas.size() - 1) {
            view.setLayoutParams(new LinearLayout.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            LinearLayout.LayoutParams item_layoutParams = new LinearLayout.LayoutParams(item_width, ViewGroup.LayoutParams.WRAP_CONTENT);
            item_layoutParams.setMargins(0, 0, dp_4, 0);
            view.setLayoutParams(item_layoutParams);
        }
        // Layout params are applied before this check, so a null entry still takes its width slot
        // but keeps its previous text and colours.
        WeekSelectBean weekSelectBean = datas.get(position);
        if (weekSelectBean == null) {
            return;
        }
        tv_num.setText(String.valueOf(weekSelectBean.getWeedDesc()));

        if (weekSelectBean.isSelected()) {
            tv_top.setTextColor(Color.WHITE);
            tv_num.setTextColor(Color.WHITE);
            view.setBackgroundResource(R.drawable.exercise_bg_week_selected);
        } else {
            tv_top.setTextColor(Color.parseColor("#666666"));
            tv_num.setTextColor(Color.parseColor("#666666"));
            view.setBackgroundResource(R.drawable.exercise_bg_week_unselected);
        }
    }
}
