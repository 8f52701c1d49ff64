/*
 * Ends one load-more cycle on HomePageFragment, then appends the new items to both the adapter and
 * datas.
 */
package com.renmera.fitness.main.home6

import com.renmera.fitness.main.home6.bean.FeedBean
import com.renmera.log.ThirdLog
import kotlinx.coroutines.Deferred

internal suspend fun HomePageFragment.appendLoadMore(
    lastFeed: FeedBean?,
    requestMore: Deferred<Any?>,
    loadmoreDatas: MutableList<Any>
) {
    if (lastFeed != null && lastFeed.hasMoreData) {
        refreshLayout?.finishLoadMoreWithNoMoreData()
        ThirdLog.logTrack("FrontPageFeedsNoMoreContent")
    }
    // Without a last feed item the extra request decides whether loading is finished
    if (lastFeed == null) {
        // This suspends until the extra request completes. Only a Boolean result marks loading as
        // finished.
        val ret = requestMore.await()
        if (ret is Boolean) {
            refreshLayout?.finishLoadMore(0, true, true)
            ThirdLog.logTrack("FrontPageFeedsNoMoreContent")
        }
    }
    refreshLayout?.finishLoadMore(0)
    // The start is captured before addAll. With 20 items plus 5 more, the notified range is
    // positions 20–24.
    val startPositionStaggeredGridLayout = datas.size
    adapter.appendList(loadmoreDatas)
    datas.addAll(loadmoreDatas)
    adapter.notifyItemRangeInserted(
        startPositionStaggeredGridLayout,
        loadmoreDatas.size
    )
    loadMoreIsRequest = false
}
