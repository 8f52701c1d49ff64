/*
 * Colors the store rows of the city-store tree for the store picker. A row is highlighted by
 * tapped position or by a preset store key. The constructor takes no list, unlike the id-keyed
 * store adapter. setDefaultStoreId and setSelectedPosition set the state and redraw, and convert
 * applies it to each row using two colors only.
 */
package com.renmera.fitness.main.cityselect.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.CityStoreResult;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;

public class StoreSelectAdapter extends CommonListAdapter<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean> {
    /**
     * -1 matches no position, so at first only the key test can highlight a row.
     */
    private int selectedPosition = -1;
    private String defaultStoreId="";

    public StoreSelectAdapter(Context context, int layout) {
        super(context, layout);

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean item) {

    }

    /**
     * The view id comes from com.renmera.im.R, while the colors come from the imported
     * com.renmera.fitness.R.
     */
    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX.ChildBean item, int position) {

        // Example: after setDefaultStoreId(k), the row whose getKey() equals k gets color_main. A
        // later setSelectedPosition(4) clears k, so only row 4 stays highlighted.
        if (position == selectedPosition||item.getKey().equals(defaultStoreId)) {
            ((TextView) holder.getView(com.renmera.im.R.id.tv_text)).setTextColor(ContextCompat.getColor(mContext, R.color.color_main));
        } else {
            ((TextView) holder.getView(com.renmera.im.R.id.tv_text)).setTextColor(ContextCompat.getColor(mContext, R.color.color_black));
        }
        ((TextView) holder.getView(com.renmera.im.R.id.tv_text)).setText(item.getName());
    }

    public void setSelectedPosition(int selectedPosition) {
        // The preset key is cleared so that the earlier default no longer highlights its row after
        // a tap.
        defaultStoreId="";
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The chosen position is kept, so a tapped row and the matching key can both show as
     * highlighted.
     */
    public void setDefaultStoreId(String defaultStoreId) {
        this.defaultStoreId = defaultStoreId;
        notifyDataSetChanged();

    }
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
