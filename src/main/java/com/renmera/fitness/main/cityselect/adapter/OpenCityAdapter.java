/*
 * Colors the open-city rows from the location result. A row is highlighted by tapped position or
 * by a preset numeric city id. The state and flow are the same as in the string-keyed adapters:
 * setters update the fields and redraw, and convert applies them per row. Here the ids are ints,
 * compared with ==.
 */
package com.renmera.fitness.main.cityselect.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.common.business.adapter.CommonListAdapter;
import com.common.business.bean.location.CityResult;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.im.R;

import java.util.List;

public class OpenCityAdapter extends CommonListAdapter<CityResult.DataBean.OpenCityBean> {
    private int selectedPosition = -1;
    /**
     * -1 is both the start value and the value that setSelectedPosition resets to.
     */
    private int defaultCityId = -1;
    boolean isParent = false;

    public OpenCityAdapter(Context context, List<CityResult.DataBean.OpenCityBean> list, int layout) {
        super(context, list, layout);

    }

    @Override
    public void convert(CommonViewHolder holder, CityResult.DataBean.OpenCityBean item) {

    }

    @Override
    public void convert(CommonViewHolder holder, CityResult.DataBean.OpenCityBean item, int position) {
        TextView view = (TextView) holder.getView(R.id.tv_text);
        // Example: after setDefaultCityId(5, false), the row with getCity_id() == 5 gets
        // color_main and every other row gets color_black.
        if (position == selectedPosition || item.getCity_id() == defaultCityId) {
            view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_main));
        } else {
            // The dimming flag keeps its last value across setSelectedPosition calls.
            if (isParent){
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black30));
            }else {
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black));
            }
        }

        view.setText(item.getCity_name());
    }

    public void setSelectedPosition(int selectedPosition) {
        // Resetting the id to -1 moves the highlight from the preset city to the tapped row.
        defaultCityId = -1;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Both the id and the flag are set before a single redraw.
     */
    public void setDefaultCityId(int defaultCityId,boolean isParent) {
        this.defaultCityId = defaultCityId;
        this.isParent = isParent;
        notifyDataSetChanged();

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
