/*
 * Sets vertical spacing for RecyclerView items: a 12dp top gap on each item and a 20dp bottom gap
 * on the item at adapter position 2 only.
 */
package com.renmera.exerciseplan.feature.recordsport.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renmera.sdk.common.utils.DensityUtils;

public class RecordSportItemDecoration extends RecyclerView.ItemDecoration{
    public RecordSportItemDecoration(){

    }

    @Override
    public void getItemOffsets(final Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // getChildAdapterPosition returns -1 (NO_POSITION) for a view without a position, so such
        // a view falls to the zero-bottom branch.
        if (parent.getChildAdapterPosition(view) == 2) {

            outRect.bottom = DensityUtils.dip2px(20);
        } else {
            outRect.bottom = 0;
        }
        // The top is set on every item, so items with no extra bottom gap end up 12dp apart.
        outRect.top = DensityUtils.dip2px(12);
    }
}
