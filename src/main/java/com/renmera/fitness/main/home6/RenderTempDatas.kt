/*
 * Replaces the fragment's data with the non-null results, shows the content and ends the refresh.
 * It then waits 10 ms on IO, binds the adapter and schedules the guide after 200 ms.
 */
package com.renmera.fitness.main.home6

import com.renmera.sdk.common.utils.LogUtils
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 渲染临时数据，通过主线程开始渲染
 */
suspend fun HomePageFragment.renderTempDatas(tempDatas: MutableList<Any?>): Boolean? {
    datas.clear()
    datas.addAll(tempDatas.filterNotNull())
    showContentView()
    refreshLayout?.finishRefresh(0)
    withContext(Dispatchers.IO) {
        delayTask()
    }
    LogUtils.i(TAG, "开始渲染 上部分的数据：" + Calendar.getInstance().timeInMillis)
    adapter.bindData(datas)
    return recyclerview?.postDelayed({ dealGuide(true) }, 200)
}
