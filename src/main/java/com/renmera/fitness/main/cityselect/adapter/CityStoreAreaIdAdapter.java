/*
 * Colors each area row of the city-store tree. A row is highlighted when it sits at the chosen
 * position or when its key equals the preset id. setDefaultId and setSelectedPosition change that
 * state and redraw. Picking a position wipes the preset id, but setting an id leaves the chosen
 * position as it was.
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

public class CityStoreAreaIdAdapter extends CommonListAdapter<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> {
    /**
     * Starts at -1, which matches no row position, so no row is highlighted by position until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private String defaultId = "";
    boolean isParent = false;

    public CityStoreAreaIdAdapter(Context context, List<CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX> list, int layout) {
        super(context, list, layout);

    }

    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX item) {

    }

    /**
     * This overload draws the row. It picks the color from selectedPosition, defaultId and
     * isParent, then shows the item's name.
     */
    @Override
    public void convert(CommonViewHolder holder, CityStoreResult.DataBean.TreeBean.ChildBeanXX.ChildBeanX item, int position) {
        TextView view = (TextView) holder.getView(R.id.tv_text);
        // Either match gives color_main, so a preset row and a tapped row can both be highlighted,
        // for example after setDefaultId followed later by a second call to setDefaultId.
        if (position == selectedPosition || item.getKey().equals(defaultId)) {
            view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_main));
        } else {
            // isParent only dims the rows that are not highlighted. setSelectedPosition does not
            // reset it, so after setDefaultId(id, true) and then setSelectedPosition(2), every row
            // except row 2 stays color_black30.
            if (isParent){
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black30));
            }else {
                view.setTextColor(ContextCompat.getColor(mContext, com.renmera.fitness.R.color.color_black));
            }
        }
        view.setText(item.getName());
    }

    public void setSelectedPosition(int selectedPosition) {
        // The preset id is dropped so that the highlight follows the tapped row rather than the
        // earlier default.
        defaultId = "";
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setDefaultId(String defaultId,boolean isParent) {
        this.defaultId = defaultId;
        this.isParent = isParent;
        notifyDataSetChanged();

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

}
