package com.renmera.fitness.main.home6

import android.app.Activity
import androidx.activity.ComponentActivity
import com.renmera.fitness.R
import com.renmera.fitness.main.home6.bean.HomeConfigBean
import com.renmera.fitness.main.home6.bean.HomeWaterTemplatePage
import com.renmera.fitness.main.home6.config.HomePageUrlConfig
import com.renmera.fitness.main.home6.nativewidget.HomeLoadMoreRequest
import com.renmera.log.ThirdLog
import com.renmera.sdk.common.utils.LogUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Loads the floors the home config lists, each through its registered widget's data source, all at
 * once, and renders them in config order. The feed floor is not loaded with them: it becomes the page's
 * load-more request, and its first page is handed to the callback as a lazy request started right away.
 */
suspend fun loadConfigFloors(homeConfig: HomeConfigBean?, fragment: HomePageFragment, callback: HomeFloorCallback) = coroutineScope {
    val floors = ArrayList<Deferred<Any?>>()
    homeConfig?.groups?.forEach { group ->
        val activity = fragment.activity ?: return@forEach
        val loader = fragment.widgetToFlow.nameToWidget[group.module]?.widgetInterface ?: return@forEach
        if (group.module == HomePageUrlConfig.FEEDFLOW) {
            fragment.loadMoreRequest = loader
            fragment.loadMoreConfigBean = group
            return@forEach
        }
        floors.add(async { loader.getRemoteData(activity as ComponentActivity?, group, false) })
    }
    val feedRequest = fragment.loadMoreRequest
    if (feedRequest != null) {
        val feed = async(start = CoroutineStart.LAZY) {
            feedRequest.getRemoteData(fragment.activity as ComponentActivity?, fragment.loadMoreConfigBean, false)
        }
        callback.onPostLoadFloorInfo(feed)
        feed.start()
    }
    val result = mutableListOf<Any>()
    for (floor in floors) {
        val data = floor.await()
        // A floor may answer several items; one that answers nothing adds none.
        if (data is List<*>) {
            data.forEach { if (it != null) result.add(it) }
        } else if (data != null) {
            result.add(data)
        }
    }
    LogUtils.i(fragment.TAG, "所有楼层返回 --  result = ${result.size}")
    callback.onHomeFloorConfigLoadFinished(result)
    withContext(Dispatchers.Main) {
        fragment.datas.clear()
        fragment.datas.addAll(result)
        fragment.showContentView()
        fragment.view?.findViewById<SmartRefreshLayout>(R.id.homepage_refresh_layout)?.finishRefresh(0)
        fragment.adapter.bindData(fragment.datas)
        fragment.recyclerview.postDelayed({ fragment.dealGuide(true) }, 200)
    }
}

/**
 * The feed's next page: the cards it answers, or none.
 */
suspend fun loadFeeds(activity: Activity?, request: HomeLoadMoreRequest, group: HomeConfigBean.GroupBean2): MutableList<Any> {
    val page = request.getRemoteData(activity as ComponentActivity?, group, true)
    val cards = mutableListOf<Any>()
    if (page is List<*>) {
        page.forEach { if (it != null) cards.add(it) }
    }
    return cards
}

/**
 * Appends a loaded feed page to the list and closes the footer; the page's last card tells whether
 * the feed has ended. The next load-more may start afterwards.
 */
fun loadMoreItem(lastBean: HomeWaterTemplatePage?, fragment: HomePageFragment, loadFeeds: Deferred<MutableList<Any>>, result: MutableList<Any>) {
    val refreshLayout = fragment.view?.findViewById<SmartRefreshLayout>(R.id.homepage_refresh_layout)
    if (lastBean != null && lastBean.hasMoreData) {
        refreshLayout?.finishLoadMoreWithNoMoreData()
        ThirdLog.logTrack("FrontPageFeedsNoMoreContent")
    } else {
        refreshLayout?.finishLoadMore(0)
    }
    val start = fragment.datas.size
    fragment.adapter.appendList(result)
    fragment.datas.addAll(result)
    fragment.adapter.notifyItemRangeInserted(start, result.size)
    fragment.loadMoreIsRequest = false
}
