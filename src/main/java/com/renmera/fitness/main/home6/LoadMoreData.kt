/*
 * Fetches feed-flow data through the widget interface and group that loadAllData stored, or
 * returns null if none was stored.
 */
package com.renmera.fitness.main.home6

import androidx.activity.ComponentActivity

/**
 * 加载加载更多多数据
 */
suspend fun HomePageFragment.loadMoreData(): Any? {
    loadMoreRequest?.let {
        val componentActivity = activity as ComponentActivity?
        return it.getRemoteData(componentActivity, loadMoreConfigBean, false)
    }
    return null
}
