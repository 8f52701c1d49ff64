/*
 * Loads every module named in the home config at once and keeps the results in config order. The
 * feed-flow group is not requested here; its widget is stored as the fragment's load-more source.
 * A lazy feed-template request is created and started immediately. Results are collected into
 * tempDatas and handed to ConfigLogicRender on the main dispatcher.
 */
package com.renmera.fitness.main.home5

import androidx.activity.ComponentActivity
import com.renmera.fitness.main.home5.bean.HomeBeans
import com.renmera.fitness.main.home5.constants.HomeModuleNames
import com.renmera.litholog.LithoYogaLog
import com.renmera.sdk.common.utils.LogUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class ConfigLogicRequest(
    private val fragment: HomePageFragment,
    private val homePageConfig: Ref.ObjectRef<HomeBeans?>,
    private val feedTemplate: Ref.ObjectRef<Deferred<Any?>?>,
    private val tempDatas: Ref.ObjectRef<MutableList<Any?>>
) {
    suspend fun run(scope: CoroutineScope) {
        val list = mutableListOf<Deferred<Any?>>()

        // 开始并发请求
        LithoYogaLog.logYogaExceptionEvent("modulePrepare")
        // The !! throws if the config or its groups are null, and the exception leaves run.
        for (moduleBean in homePageConfig.element?.groups!!) {
            // fragment 是否被销毁
            if (fragment.activity == null) {
                // Once the fragment has no activity, each later group is skipped, but the loop
                // does not stop.
                continue
            }
            if (moduleBean.module == HomeModuleNames.FEEDFLOW) {
                // The !! throws if no widget is registered for the feed-flow module.
                fragment.loadMoreRequest = fragment.widgetToFlow.nameToWidget[moduleBean.module]?.widgetInterface!!
                fragment.loadMoreConfigBean = moduleBean
                continue
            }
            // Each async starts at once in scope, so module requests run at the same time; a
            // module without a widget yields null.
            val def = scope.async {
                fragment.widgetToFlow.nameToWidget[moduleBean.module]?.widgetInterface?.getRemoteData(
                    (fragment.activity as ComponentActivity),
                    moduleBean, false
                )
            }

            list.add(def)
        }

        // 预加载Feed 模板加载
        feedTemplate.element =
            scope.async(start = CoroutineStart.LAZY) {
                fragment.loadMoreRequest?.getRemoteData(
                    (fragment.activity as ComponentActivity), fragment.loadMoreConfigBean, false
                )
            }
        // It is started right away, so the template request runs alongside the module requests. It
        // reads loadMoreRequest, which is null if no feed-flow group was seen.
        feedTemplate.element!!.start()

        // Awaiting in list order keeps config order whatever finishes first. A list result is
        // flattened, and anything else, including null, is added as one entry; results [A,B],
        // null, C give A, B, null, C.
        for (def in list) {
            val any = def.await()
            if (any is List<*>) {
                tempDatas.element.addAll(def.await() as List<*>)
            } else {
                tempDatas.element.add(def.await())
            }
        }
        LogUtils.i(fragment.TAG, "所有接口返回 --  result = ${tempDatas.element.size}")
        val render = ConfigLogicRender(fragment, tempDatas)
        withContext(Dispatchers.Main) {
            render.render()
        }
    }
}
