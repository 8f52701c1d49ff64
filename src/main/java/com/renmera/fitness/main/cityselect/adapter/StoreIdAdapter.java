/*
 * Colors the store rows (ChildBean) of the city-store tree. A row is highlighted by tapped
 * position or by a preset store key. This adapter has no dimming flag, so a row is either
 * color_main or color_black. setDefaultId and setSelectedPosition update the state and redraw, and
 * convert applies it to each row.
 */
package com.renmera.fitness.main.cityselect.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.CityStoreResult;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.im.R;

import java.util.List;

public class StoreIdAdapter extends CommonListAdapter<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> {
    /**
     * Starts at -1, which matches no row position.
     */
    private int selectedPosition = -1;
    private String defaultId = "";

    public StoreIdAdapter(Context context, List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> list, int layout) {
        super(context, list, layout);

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean item) {

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean item, int position) {
        TextView view = (TextView) holder.getView(R.id.tv_text);
        // Example: with selectedPosition 1 and defaultId equal to row 3's key, rows 1 and 3 both
        // get color_main.
        if (position == selectedPosition || item.getKey().equals(defaultId)) {
            view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_main));
        } else {
            view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black));
        }
        view.setText(item.getName());
    }

    public void setSelectedPosition(int selectedPosition) {
        // The preset key is dropped so that the tap alone decides the highlight from then on.
        defaultId = "";
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * selectedPosition is left untouched here, so an earlier tap stays highlighted alongside the
     * matching key.
     */
    public void setDefaultId(String defaultId) {
        this.defaultId = defaultId;
        notifyDataSetChanged();

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
