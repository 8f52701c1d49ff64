/*
 * Lists regions by name in a single-choice list built on CommonListAdapter. Only the row whose
 * position equals selectedposition is highlighted. Calling setSelectedPoistion moves the highlight
 * and refreshes every row.
 */
package com.renmera.fitness.main.course3.group.adpater;

import android.content.Context;
import android.widget.TextView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;
import com.renmera.fitness.main.course3.bean.ListCityStoreForClassBean;

import java.util.List;

public class RegionFilterAdapter extends CommonListAdapter<ListCityStoreForClassBean.DataBean> {
    /**
     * Starts at 0, so the first region is highlighted until a selection is made. A negative or
     * out-of-range value highlights no row.
     */
    private int selectedposition; // 标识选择的Item

    public RegionFilterAdapter(Context context, List<ListCityStoreForClassBean.DataBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, ListCityStoreForClassBean.DataBean dataBean) {

    }

    @Override
    public void convert(CommonViewHolder holder, ListCityStoreForClassBean.DataBean dataBean, int position) {
        TextView tv_area = (TextView) holder.getView(R.id.tv_area);
        tv_area.setText(dataBean.getRegionName());
        // Only the index is compared, so if the data is reordered the highlight stays on the same
        // index rather than on the same region.
        if (selectedposition == position) {
            tv_area.setTextColor(0xffffffff);
            tv_area.setBackgroundResource(R.drawable.caoch_tag_red9dp);
        }
        else { // 未被选中的状态
            tv_area.setTextColor(0xff000000);
            tv_area.setBackgroundResource(R.drawable.caoch_tag_gray9dp);
        }
    }

    /**
     * The refresh rebinds every row, so both the old and the new selection repaint. For example,
     * moving from 0 to 3 clears row 0 and highlights row 3.
     */
    public void setSelectedPoistion(int position) {
        selectedposition = position;
        // 刷新Adapter
        notifyDataSetChanged();
    }
}
