/*
 * Spaces items in a two-column staggered grid: every item gets an 8dp top gap, and items that do
 * not span the full width get 16dp on their outer edge and 4dp on their inner edge.
 */
package com.renmera.sns.view.home;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.renmera.sdk.common.utils.DensityUtils;

public class DoubleRowStaggerdDiverDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = "DoubleRow";
    /**
     * Pixel values are computed once, when the class loads.
     */
    public static final int dp16 = DensityUtils.dip2px(16);
    public static final int dp8 = DensityUtils.dip2px(8);
    public static final int dp4 = DensityUtils.dip2px(4);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = dp8;
        // Valid only under a StaggeredGridLayoutManager; other layout params make this cast throw.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();
        // Full-span items keep only the top offset, with left and right as the base implementation
        // set them.
        if (!layoutParams.isFullSpan()) {//首先看看他是不是通栏，通栏就不处理他了
            // Span 0 gets left 16dp and right 4dp, span 1 gets left 4dp and right 16dp, so the two
            // columns sit 8dp apart.
            if (layoutParams.getSpanIndex() % 2 == 0) {//取模2为0说明是左边的item
                outRect.left = dp16;
                outRect.right = dp4;
            } else {
                outRect.left = dp4;
                outRect.right = dp16;
            }
        }
    }
}
