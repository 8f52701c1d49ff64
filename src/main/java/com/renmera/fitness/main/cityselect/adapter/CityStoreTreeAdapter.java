/*
 * Colors the city-level rows (ChildBeanXX) of the city-store tree. Highlighting follows a tapped
 * position or a preset city key. setDefaultCityId stores the key and the dimming flag.
 * setSelectedPosition clears the key and records a position. convert reads both values for each
 * row. The flag only changes how the rows that are not highlighted are shown.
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

public class CityStoreTreeAdapter extends CommonListAdapter<CityStoreResult.DataBean.TreeBean.ChildBeanXX> {
    /**
     * -1 matches no row, so only the key can highlight a row until the user taps one.
     */
    private int selectedPosition = -1;
    private String defaultCityId = "";
    boolean isParent = false;

    public CityStoreTreeAdapter(Context context, List<CityStoreResult.DataBean.TreeBean.ChildBeanXX> list, int layout) {
        super(context, list, layout);

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX item) {

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX item, int position) {
        TextView view = (TextView) holder.getView(R.id.tv_text);
        // Example: after setDefaultCityId("7", false), the row whose getKey() is "7" gets
        // color_main and the other rows get color_black.
        if (position == selectedPosition || item.getKey().equals(defaultCityId)) {
            view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_main));
        } else {
            // Stays true through later setSelectedPosition calls. It changes only when
            // setDefaultCityId is called again.
            if (isParent){
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black30));
            }else {
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black));
            }
        }

        view.setText(item.getName());
    }

    public void setSelectedPosition(int selectedPosition) {
        // Clearing the key here means that after a tap only the tapped row can be highlighted by
        // the key test.
        defaultCityId = "";
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDefaultCityId(String defaultCityId,boolean isParent) {
        this.defaultCityId = defaultCityId;
        this.isParent = isParent;
        notifyDataSetChanged();

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
