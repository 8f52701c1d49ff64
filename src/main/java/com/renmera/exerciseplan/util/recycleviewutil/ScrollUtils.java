/*
 * Estimates how far a vertical list has scrolled, assuming every row is as tall as the first
 * visible row.
 */
package com.renmera.exerciseplan.util.recycleviewutil;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ScrollUtils {
    public static int getScollYDistance(LinearLayoutManager linearLayoutManager) {
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        // No view for that position, such as in an empty list, counts as no scroll.
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // Example: position 3, height 100, top -40 gives 3*100 - (-40) = 340 px.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }
}
