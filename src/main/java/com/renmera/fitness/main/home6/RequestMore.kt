/*
 * Fetches load-more data through loadMoreRequest. The !! throws if it is null.
 */
package com.renmera.fitness.main.home6

internal suspend fun HomePageFragment.requestMore(): Any? {
    return loadMoreRequest!!.getRemoteData(
        activity, loadMoreConfigBean, true
    )
}
