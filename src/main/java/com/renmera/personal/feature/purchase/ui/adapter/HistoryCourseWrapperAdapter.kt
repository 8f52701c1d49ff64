/*
 * Adds load-more paging to the history course list by wrapping this adapter in a LoadMoreWrapper
 * once it is attached to a RecyclerView.
 */
package com.renmera.personal.feature.purchase.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.business.utils.loadmore.LoadMoreWrapper
import com.renmera.personal.feature.purchase.ui.activity.HistoryCourseActivity

class HistoryCourseWrapperAdapter(activity: HistoryCourseActivity, listener: CommonLoadMoreAdapter.OnLoadMoreListener) : HistoryCourseAdapter(activity) {

    var loadMoreWrapper: LoadMoreWrapper? = null
    var listener: CommonLoadMoreAdapter.OnLoadMoreListener? = listener

    /**
     * The wrapper is created here, so loadMoreWrapper stays null until attachment; it gets the
     * listener and has its no-more state turned on.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val wrapper = LoadMoreWrapper.with(this)
        loadMoreWrapper = wrapper
        wrapper?.setListener(listener)?.setShowNoMoreEnabled(true)?.into(recyclerView)
    }

}
