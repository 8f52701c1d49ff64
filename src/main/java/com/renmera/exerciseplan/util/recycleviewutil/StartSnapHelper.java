/*
 * Snap helper that hands both the snap target and the snap distance to VegaLayoutManager, so it
 * works only when that layout manager is attached.
 */
package com.renmera.exerciseplan.util.recycleviewutil;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StartSnapHelper extends LinearSnapHelper {
    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        // Any other layout manager fails this cast with a ClassCastException.
        VegaLayoutManager manager = (VegaLayoutManager) layoutManager;
        // targetView is ignored and the x distance is always 0, so snapping is vertical only.
        return new int[]{0, manager.getSnapHeight()};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        VegaLayoutManager manager = (VegaLayoutManager) layoutManager;
        return manager.findSnapView();
    }
}
