/*
 * Runs the home page's startup load. It fetches the "home" page config and parses it into
 * HomeBeans, runs a nearest-store request if the config asks for one, then hands the beans to
 * LoadDataBlock. The list that LoadDataBlock yields is appended to the fragment's adapter data. It
 * must be called from a coroutine: the config and store requests suspend on the caller's context,
 * while LoadDataBlock runs inside Dispatchers.IO with the caller's scope. It reads and writes
 * fragment state (hasQueryLatestInterface, cityId, the view model's live data, datas, adapter) and
 * logs a timestamp at each stage.
 */
package com.renmera.fitness.main.home5

import com.alibaba.fastjson.JSON
import com.common.business.manager.UserInfoManager
import com.common.business.utils.CityUtils
import com.renmera.fitness.main.home5.api.HomeApi
import com.renmera.fitness.main.home5.el.ElContext
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.bean.request.LatestStoreRequest
import com.renmera.fitness.main.home5.bean.response.MineShopHomeResBean
import com.renmera.map.location.MapLocator
import com.renmera.sdk.common.utils.LogUtils
import com.renmera.sdk.common.utils.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Calendar

class ConfigLogicBlock(private val fragment: HomePageFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {

        val startCalendar = Calendar.getInstance();
        LogUtils.i(fragment!!.TAG, "开始请求：" + startCalendar.getTimeInMillis());

        // The last argument is true only until a store query has run, because the store branch
        // below sets hasQueryLatestInterface to true.
        var json = HomeApi.loadConfigPageSuspen(fragment!!.context, "home", fragment!!.hasQueryLatestInterface == false)

        val responseCalendar = Calendar.getInstance();
        LogUtils.i(fragment!!.TAG, "返回内容： " + responseCalendar.getTimeInMillis());

        var homeBeans = HomeBeans()

        // An empty response keeps the default HomeBeans, so preaction is null and the store
        // request below is skipped.
        if (!StringUtils.isEmpty(json)) {
            homeBeans = JSON.parseObject(json, HomeBeans::class.java)
            LogUtils.i(fragment!!.TAG, "返回结果值： 阻塞式 in ${homeBeans.global?.preaction} ${homeBeans.groups?.lastOrNull()?.config?.dataset?.requestBody}")
        }
        val loadedCalendar = Calendar.getInstance();
        LogUtils.i(fragment!!.TAG, "json 加载成功 ：" + loadedCalendar.getTimeInMillis());


        if(homeBeans?.global?.preaction?.storeid == true){
            val bean = LatestStoreRequest()

            // Only logged-out users send the self-selected store id; logged-in requests leave
            // storeId unset.
            if (!UserInfoManager.isLogin()) {
                bean?.storeId = fragment!!.homePageViewModel?.selfSelectStoreId
            }
            fragment.cityId = CityUtils.getCityId().toString()
            bean.cityId = fragment.cityId
            fragment.hasQueryLatestInterface = true
            val mapLocation = MapLocator.getInstance()
            // Latitude and longitude are sent only when the locator already has an address;
            // otherwise the request carries just the city id.
            if (mapLocation.address != null) {
                bean.lat = MapLocator.getInstance().address.lat.toString()
                bean.lng = MapLocator.getInstance().address.lng.toString()
            }
            val mineShopHomeResBean = HomeApi.homePageLatestStoreSuspend(fragment!!.activity, bean) as MineShopHomeResBean
            // Posts the store response to the view model's live data before any post data is
            // loaded.
            fragment.homePageViewModel?.mineShopHomeLiveData?.value = mineShopHomeResBean
            if (mineShopHomeResBean is MineShopHomeResBean) {
                // Stores the returned store id in the shared ElContext user bean; it becomes null
                // if the response has no data.
                ElContext.userBean.storeId = mineShopHomeResBean.data?.storeId
            }
        } else {
            LogUtils.i(fragment!!.TAG, "不进行请求直接返回值")
        }

        val preActionCalendar = Calendar.getInstance();
        LogUtils.i(fragment!!.TAG, "前置接口完成：" + preActionCalendar.getTimeInMillis());

        var result = ArrayList<String>()
        val signs: MutableList<HomeAdapterBean> = ArrayList()
        var order: Deferred<*>? = null

        // 在 IO 线程中发起帖子等接口请求，得到异步结果
        withContext(Dispatchers.IO) {
            // order is assigned inside the IO block and awaited only after control returns to the
            // caller's context.
            order = LoadDataBlock().invoke(fragment!!, scope, homeBeans, result)
        }

        val allDoneCalendar = Calendar.getInstance();
        LogUtils.i(fragment!!.TAG, "所有接口完成：" + allDoneCalendar.getTimeInMillis());

        // A null Deferred from LoadDataBlock ends the load without touching the adapter.
        if (order == null) return

        val awaited = order!!.await()
        // A result that is not a List adds nothing. A list is appended to fragment.datas, keeping
        // existing entries, and the whole list is rebound.
        if (awaited is List<*>) {
            signs.addAll(order!!.await() as List<HomeAdapterBean>)
            fragment!!.datas.addAll(signs)
            fragment!!.adapter.bindData(fragment!!.datas)

            val size: Int = signs.size

            val postsCalendar = Calendar.getInstance();
            LogUtils.i(fragment!!.TAG, "帖子接口返回 " + " -- " + " result = ${size} ${postsCalendar.getTimeInMillis()}");
        }
    }
}
