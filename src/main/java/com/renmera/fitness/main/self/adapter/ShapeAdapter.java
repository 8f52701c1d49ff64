/*
 * Shows a list of image resource ids, one per cell. setSelectedPosition stores one position and a
 * replacement id, then redraws. convert draws that position with the replacement and every other
 * position with its own id.
 */
package com.renmera.fitness.main.self.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.common.business.adapter.CommonListAdapter;
import com.renmera.commonui.utils.CommonViewHolder;
import com.renmera.fitness.R;

public class ShapeAdapter extends CommonListAdapter<Integer> {

    /**
     * -1 matches no position, so until setSelectedPosition is called each cell shows its own id.
     */
    private int selectedPosition = -1;
    private int selectedShape = -1;
    Context mContext;


    public ShapeAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, Integer item) {

    }

    @Override
    public void convert(CommonViewHolder helper, Integer shape, int position) {
        if (selectedPosition == position) {
            ((ImageView) helper.getView(R.id.iv_shape)).setImageResource(selectedShape);
        } else {
            ((ImageView) helper.getView(R.id.iv_shape)).setImageResource(shape);
        }
    }

    public void setSelectedPosition(int selectedShape, int position) {
        this.selectedPosition = position;
        this.selectedShape = selectedShape;
        notifyDataSetChanged();
    }
}
