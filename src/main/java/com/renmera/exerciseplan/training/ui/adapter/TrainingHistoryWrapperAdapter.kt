/*
 * Adds paging to the history list. When attached to a RecyclerView it wraps itself in a
 * LoadMoreWrapper2 that reports to the given callback and shows a no-more state at the end.
 */
package com.renmera.exerciseplan.training.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.renmera.business.utils.loadmore.CommonLoadMoreAdapter
import com.renmera.business.utils.loadmore.LoadMoreWrapper2
import com.renmera.exerciseplan.training.ui.activity.TrainingHistoryActivity

class TrainingHistoryWrapperAdapter(
    activity: TrainingHistoryActivity,
    var listener: CommonLoadMoreAdapter.LoadMoreCallback
) : TrainingHistoryAdapter(activity) {

    /**
     * Stays null until the adapter is attached, and is created anew on each attach.
     */
    var loadMoreWrapper: LoadMoreWrapper2? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        loadMoreWrapper = LoadMoreWrapper2.with(this)
        loadMoreWrapper?.setListener(listener)
            ?.setShowNoMoreEnabled(true)
            ?.into(recyclerView)
    }

}
