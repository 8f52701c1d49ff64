package com.renmera.fitness.main.home6

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.common.business.api.RpcApiInfo
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.business.store.SelectedStore
import com.renmera.fitness.main.home5.bean.request.LatestStoreRequest
import com.renmera.fitness.main.home5.el.ElContext
import com.renmera.fitness.main.home6.bean.HomePageViewModel
import com.renmera.fitness.main.home6.bean.response.MineShopHomeResBean
import com.renmera.map.manager.LKLocationManager
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.net.model.CommonRequest
import okhttp3.Request
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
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
    // the config's pre-action, before the floors: the store that the floors' requests and expressions name
    val activity = fragment.activity
    if (homeConfig?.global?.preaction?.storeid == true && activity is ComponentActivity) {
        val viewModel = ViewModelProvider(activity).get(HomePageViewModel::class.java)
        val store = loadLatestStore(viewModel.selfSelectStoreId)
        withContext(Dispatchers.Main) { viewModel.mineShopHomeLiveData.value = store }
        store?.data?.let { ElContext.userBean.storeId = it.storeId }
    }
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

/**
 * The store the home page is about: the user's latest store near where they are, or the store a guest chose
 * (null when it cannot be had); it becomes the selected store.
 */
private suspend fun loadLatestStore(selfSelectStoreId: String?): MineShopHomeResBean? = suspendCoroutine { c ->
    val bean = LatestStoreRequest()
    if (!UserInfoManager.isLogin()) {
        bean.storeId = selfSelectStoreId
    }
    bean.cityId = CityUtils.getCityId().toString()
    LKLocationManager.getInstance().address?.let {
        bean.lat = it.lat.toString()
        bean.lng = it.lng.toString()
    }
    val request = CommonRequest<LatestStoreRequest>()
    request.requestData = bean
    if (UserInfoManager.isLogin()) {
        request.userId = ""
    }
    val api = RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "homePageLatestStore", "v2")
    ApiFactory.getInstance().post(api, request, object : ApiCallback<MineShopHomeResBean>() {
        override fun onSuccess(response: MineShopHomeResBean) {
            response.data?.let { SelectedStore.putSelectStore(false, it.storeId, it.storeName) }
            c.resume(response)
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            c.resume(null)
        }

        override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
            super.onFailure(request, callback, response)
            c.resume(null)
        }
    })
}
