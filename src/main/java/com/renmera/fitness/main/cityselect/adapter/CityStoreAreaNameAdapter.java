/*
 * Colors area rows from the city-store tree like the id-based adapter, but it matches the default
 * by name. The constructor takes no list, so the rows and the default name arrive together through
 * setData. setDefaultAreaName can change the default name and the dimming flag later.
 * setSelectedPosition swaps the default for a tapped position. Each setter ends with
 * notifyDataSetChanged so the visible rows pick up the new state.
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

public class CityStoreAreaNameAdapter extends CommonListAdapter<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> {
    private int selectedPosition = -1;
    /**
     * Compared against getName(), so every row whose name equals this value gets highlighted.
     */
    private String defaultAreaName = "";
    boolean isParent = false;

    /**
     * This replaces the inherited mDatas reference itself and sets the default name in the same
     * redraw. It leaves isParent and selectedPosition as they were.
     */
    public void setData(List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> mDatas, String defaultAreaName) {
        this.mDatas = mDatas;
        this.defaultAreaName = defaultAreaName;
        notifyDataSetChanged();
    }

    public CityStoreAreaNameAdapter(Context context, int layout) {
        super(context, layout);

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX item) {

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX item, int position) {
        TextView view = (TextView) holder.getView(R.id.tv_text);
        // Example: after setData(list, "North") with selectedPosition still -1, only the rows
        // named "North" get color_main. The rest get color_black, or color_black30 if isParent was
        // set earlier.
        if (position == selectedPosition || item.getName().equals(defaultAreaName)) {
            view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_main));
        } else {
            if (isParent) {
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black30));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black));
            }
        }
        view.setText(item.getName());
    }

    public void setSelectedPosition(int selectedPosition) {
        // The default name is cleared so that the earlier name match stops highlighting rows once
        // the user taps one.
        defaultAreaName = "";
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * The dimming flag is set only here and is never reset by setData or setSelectedPosition.
     */
    public void setDefaultAreaName(String defaultAreaName, boolean isParent) {
        this.defaultAreaName = defaultAreaName;
        this.isParent = isParent;
        notifyDataSetChanged();

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
