/*
 * A RecyclerView layout manager with auto-measure turned off that sizes the RecyclerView from its
 * first item alone. The width comes from the parent's width spec and the height from that item's
 * measured height. When there are no items, it falls back to the default measurement.
 */
package com.renmera.fitness.main.home4.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeLinearLayoutManager extends RecyclerView.LayoutManager {

    public HomeLinearLayoutManager() {

        // With auto-measure off, RecyclerView relies on the onMeasure override below instead of
        // its own measuring.
        setAutoMeasureEnabled(false);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Only position 0 is measured: a 1080 px wide spec with a 200 px tall first item gives
        // 1080 by 200, whatever heights the other items have.
        View view = recycler.getViewForPosition(0);
        if (view != null) {
            measureChild(view, widthSpec, heightSpec);
            int measuredWidth = View.MeasureSpec.getSize(widthSpec);
            int measuredHeight = view.getMeasuredHeight();
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            return;
        }
    }
}
