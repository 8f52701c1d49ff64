/*
 * Item decoration that spaces a fixed-column grid evenly, splitting each column gap between the
 * two neighbouring items so every cell keeps the same width.
 */
package com.renmera.photoselector.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MediaGridInset extends RecyclerView.ItemDecoration {

    private int mSpanCount;
    private int mSpacing;
    private boolean mIncludeEdge;

    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % mSpanCount; // item column

        if (mIncludeEdge) {
            /*
             * spacing - column * ((1f / spanCount) * spacing)
             *  上面公式得出的结果，就是当前的item应该设置的空隙大小
             */
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            // With 3 columns and spacing 30, left/right come out as 30/10, 20/20 and 10/30, so
            // each inner gap sums to 30 and both outer edges get 30.
            outRect.right = (column + 1) * mSpacing / mSpanCount;

            if (position < mSpanCount) { // top edge
                outRect.top = mSpacing;
            }
            outRect.bottom = mSpacing; // item bottom
        } else {
            // Without edges, the same 3-by-30 case gives 0/20, 10/10 and 20/0, and only rows after
            // the first get a top gap.
            outRect.left = column * mSpacing / mSpanCount; // item left
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount; // item right
            if (position >= mSpanCount) {
                outRect.top = mSpacing; // item top
            }
        }
    }
}
