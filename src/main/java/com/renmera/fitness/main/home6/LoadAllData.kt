/*
 * Loads every configured home module in parallel inside one coroutine scope, then renders the
 * merged results on the main thread. The feed-flow group is not fetched in the loop. Its widget
 * interface and group are stored on the fragment for loadMoreData, which runs as a separate lazy
 * deferred. That deferred is handed to onFeedTemplate before it starts. Results are awaited in
 * config order, so tempDatas keeps module order no matter which request finishes first.
 */
package com.renmera.fitness.main.home6

import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.config.HomePageUrlConfig
import com.renmera.fitness.utils.FeedUtils
import com.renmera.litholog.LithoLogger
import com.renmera.sdk.common.utils.LogUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * 加载数据
 */
suspend fun HomePageFragment.loadAllData(
    homePageConfig: HomeConfigBean?,
    tempDatas: MutableList<Any?>,
    onFeedTemplate: (Deferred<Any?>) -> Unit
) = coroutineScope {
    LithoLogger.logYogaExceptionEvent("modulePrepare")
    val list = ArrayList<Deferred<Any?>>()
    homePageConfig?.groups?.forEach { group ->
        if (activity == null) return@forEach
        if (group.module?.equals(HomePageUrlConfig.FEEDFLOW) == true) {
            loadMoreRequest = widgetToFlow.nameToWidget[group.module]?.widgetInterface!!
            loadMoreConfigBean = group
            return@forEach
        }
        if (!FeedUtils.isCommunityFeed() && group.module == HomePageUrlConfig.INTEREST_FEEDBACK) {
            return@forEach
        }
        list.add(async { loadGroupRemoteData(group) })

    }
    val deferred = async(start = CoroutineStart.LAZY) { loadMoreData() }
    onFeedTemplate(deferred)
    deferred.start()
    // 列表结果整体并入，其余结果单个加入
    for (item in list) {
        // A list result such as [a, b] is spread into tempDatas as two entries. Any other result,
        // including null, is added as one entry.
        if (item.await() is List<*>) {
            tempDatas.addAll(item.await() as List<*>)
        } else {
            tempDatas.add(item.await())
        }
    }
    LogUtils.i(TAG, "所有接口返回 --  result = ${tempDatas.size}")
    withContext(Dispatchers.Main) {
        renderTempDatas(tempDatas)
    }
}
