package com.renmera.sns.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager whose vertical scroll offset counts the real heights of the rows
 * scrolled past (rows of different heights), so a header can fade by how far the list has moved.
 */
public class OffsetLinearLayoutManager extends LinearLayoutManager {

    private final java.util.Map<Integer, Integer> heights = new java.util.HashMap<>();

    public OffsetLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View view = getChildAt(i);
            heights.put(getPosition(view), view.getHeight());
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        android.view.View first = getChildAt(0);
        int position = getPosition(first);
        int offset = -first.getTop();
        for (int i = 0; i < position; i++) {
            Integer h = heights.get(i);
            offset += h == null ? 0 : h;
        }
        return offset;
    }
}
