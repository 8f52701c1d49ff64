/*
 * Loads the next feed page off the main thread, then on the main thread ends the refresh layout's
 * load-more state, appends the page and clears the fragment's in-flight flag.
 */
package com.renmera.fitness.main.home5

import com.renmera.fitness.main.home5.bean.HomeWaterTemplatePage
import com.renmera.log.ThirdLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.loadmoreWaterFull(fragment: HomePageFragment) {
    val request = async {
        fragment.loadMoreRequest!!.getRemoteData(fragment.activity, fragment.loadMoreConfigBean, true)
    }

    var templateList = mutableListOf<Any?>()
    // A result that is not a list, such as a Boolean, leaves templateList empty, so no rows are
    // added.
    if ((request.await()) is List<*>) {
        templateList = (request.await() as List<*>).toMutableList()
    }

    // Only a HomeWaterTemplatePage in last place carries the paging flag read below.
    val lastItem = if (templateList.isNotEmpty() && templateList.last() is HomeWaterTemplatePage) {
        templateList.last() as HomeWaterTemplatePage
    } else {
        null
    }

    withContext(Dispatchers.Main) {
        if (lastItem?.hasMoreData == true) {
            fragment.refreshLayout?.finishLoadMoreWithNoMoreData()
            ThirdLog.logTrack("FrontPageFeedsNoMoreContent")
        }

        if (lastItem == null && request.await() is Boolean) {
            fragment.refreshLayout?.finishLoadMore(0, true, true)
            ThirdLog.logTrack("FrontPageFeedsNoMoreContent")
        }

        // Runs on every path, after the no-more-data calls above.
        fragment.refreshLayout?.finishLoadMore(0)
        // Size before appending gives the first new position, e.g. 20 old rows plus 10 new notify
        // positions 20 to 29.
        val oldSize = fragment.datas.size
        fragment.adapter.appendList(templateList)
        fragment.datas.addAll(templateList)
        fragment.adapter.notifyItemRangeInserted(oldSize, templateList.size)
        fragment.loadMoreIsRequest = false
    }
}
