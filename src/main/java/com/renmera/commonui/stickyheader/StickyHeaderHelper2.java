package com.renmera.commonui.stickyheader;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Pins the rows of whatever {@link StickyHeaderAdapter} the list holds at the time it scrolls.
 */
public class StickyHeaderHelper2 {

    public static void init(RecyclerView recyclerView, ViewGroup headerLayout, int offset) {
        recyclerView.addOnScrollListener(new StickyHeaderHelper.Binder(null, headerLayout, offset, null));
    }
}
