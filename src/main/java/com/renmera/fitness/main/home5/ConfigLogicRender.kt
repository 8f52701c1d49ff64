/*
 * Puts the results gathered by the request step into the fragment's list and shows the content. It
 * then ends the refresh, pauses briefly, binds the list to the adapter and schedules the guide.
 * ConfigLogicRequest calls it on Dispatchers.Main because it touches views.
 */
package com.renmera.fitness.main.home5

import com.renmera.sdk.common.utils.LogUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ConfigLogicRender(
    private val fragment: HomePageFragment,
    private val tempDatas: Ref.ObjectRef<MutableList<Any?>>
) {
    suspend fun render() {
        fragment.apply {
            // Clearing first means a repeated render replaces the fragment's list instead of
            // appending to it.
            datas.clear()
            datas.addAll(tempDatas.element)

            // 第一步：显示内容
            showContentView()
            refreshLayout?.finishRefresh(0)
            // Suspends about 10 ms on the IO dispatcher, then resumes on the caller's dispatcher
            // before binding.
            withContext(Dispatchers.IO) {
                delay(10)
            }
            LogUtils.i(
                TAG,
                "开始渲染 上部分的数据：${Calendar.getInstance().timeInMillis}"
            )
            // 第二步：数据适配
            adapter.bindData(datas)
            // 第三步：设置新手引导
            recyclerview?.postDelayed({
                dealGuide(true)
            }, 200)
        }
    }
}
