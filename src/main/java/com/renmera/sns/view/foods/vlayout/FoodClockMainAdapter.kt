/*
 * Combines the food clock section adapters into one vlayout DelegateAdapter. Each time it is
 * attached to a RecyclerView, it wraps itself in a LoadMoreWrapper2 that reports to the
 * constructor's callback, with the no-more state enabled.
 */
package com.renmera.sns.view.foods.vlayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.business.utils.loadmore.LoadMoreWrapper2

class FoodClockMainAdapter(manager:VirtualLayoutManager?,listener:CommonLoadMoreAdapter.LoadMoreCallback) : DelegateAdapter(manager) {
    var loadMoreWrapper: LoadMoreWrapper2? = null
    var listener:CommonLoadMoreAdapter.LoadMoreCallback? = null
    init {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // A new wrapper is built on every attach and replaces loadMoreWrapper; if with returns
        // null, nothing is installed.
        val wrapper = LoadMoreWrapper2.with(this)
        loadMoreWrapper = wrapper
        wrapper?.setListener(listener)
            ?.setShowNoMoreEnabled(true)
            ?.into(recyclerView)
    }
}
