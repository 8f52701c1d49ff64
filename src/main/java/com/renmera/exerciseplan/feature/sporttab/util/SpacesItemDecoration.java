/*
 * Item decoration that sets the top and bottom offsets of each RecyclerView item to zero and
 * leaves the left and right offsets as they come in.
 */
package com.renmera.exerciseplan.feature.sporttab.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration{

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom =0 ;
        outRect.top=0;
    }
}
