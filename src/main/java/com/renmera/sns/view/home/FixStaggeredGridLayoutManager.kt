package com.renmera.sns.view.home

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * The circle's two-row staggered grid: a layout pass that meets an adapter changed under it
 * (IndexOutOfBoundsException, "Inconsistency detected") is dropped instead of crashing; the next
 * pass lays the list out again.
 */
class FixStaggeredGridLayoutManager(spanCount: Int, orientation: Int) : StaggeredGridLayoutManager(spanCount, orientation) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }
}
