/*
 * Loads the page's first batch of module data from the fragment's module config. It walks the
 * groups in order and gives each a display index. It records the coach-list and nearby APIs on the
 * fragment and defers any other group after the coach list into mAfterCoachApi. Every remaining
 * group gets a concurrent remote fetch on the given scope. The results are then awaited in group
 * order into the shared tempDatas list, which is bound to the adapter on the main thread before
 * loadFilter runs.
 */
package com.renmera.privateCoach.channel.fragment

import androidx.activity.ComponentActivity
import com.renmera.privateCoach.channel.log.ChannelLogger
import com.renmera.sdk.common.utils.LogUtils
import java.util.Calendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class ConfigLoader(
    private val fragment: LemobileCoachChannelFragment,
    private val tempDatas: Ref.ObjectRef<MutableList<Any?>>,
) {
    suspend operator fun invoke(networkScope: CoroutineScope) {
        fragment.mModuleConfig ?: return

        ChannelLogger.logYogaEvent("modulePrepare")
        fragment.mAfterCoachApi.clear()

        val apiResults = mutableListOf<Deferred<Any?>>()
        var coachIndex = -1

        for (tmpModBean in fragment.mModuleConfig!!.groups) {
            // indexOf returns the first equal element, so two equal beans would both get the first
            // one's position.
            val index = fragment.mModuleConfig!!.groups.indexOf(tmpModBean)
            // With search shown, the first group (index 0) gets display index 1.
            tmpModBean.index = if (fragment.mShowSearch) index + 1 else index

            // Groups reached without an activity already have their index but get no API and no
            // fetch.
            fragment.activity ?: continue

            when {
                "StoreInfoFilter" == tmpModBean.module -> {
                    val apiWidget = fragment.mWidgetToFlow.nameToWidget[tmpModBean.module]
                    fragment.mCoachListAPi = apiWidget?.getWidgetApi()!!
                    fragment.mCoachListConfigBean = tmpModBean
                    LogUtils.e("coach-dynamic-index-2", "设置私教bean，index = " + (fragment.mCoachListConfigBean?.index ?: 0))
                    // The raw, unshifted index is stored because the deferral test below compares
                    // against the raw loop index.
                    coachIndex = index
                }

                "NearByList" == tmpModBean.module -> {
                    val apiWidget = fragment.mWidgetToFlow.nameToWidget[tmpModBean.module]
                    fragment.mNearbyApi = apiWidget?.getWidgetApi()!!
                    fragment.mNearbyConfigBean = tmpModBean
                    LogUtils.e("coach-dynamic-index-2", "设置附近bean，index = " + (fragment.mNearbyConfigBean?.index ?: 1))
                }

                // Groups placed after the coach list are loaded later, not with the first batch
                coachIndex != -1 && index > coachIndex -> {
                    fragment.mAfterCoachApi.add(LemobileCoachChannelFragment.ApiGroupHolder().apply {
                        val apiWidget = fragment.mWidgetToFlow.nameToWidget[tmpModBean.module]
                        api = apiWidget?.getWidgetApi()
                        groupBean = tmpModBean
                    })
                }

                else -> {
                    // Each fetch starts at once on networkScope, so the fetches run concurrently;
                    // only UserTrailClass sends the cityId parameter.
                    apiResults.add(networkScope.async {
                        val params = HashMap<Any, Any?>()
                        if ("UserTrailClass" == tmpModBean.module) {
                            params["cityId"] = fragment.mCityId
                        }
                        val apiWidget = fragment.mWidgetToFlow.nameToWidget[tmpModBean.module]
                        // Yields null when no widget or API is registered, and that null is still
                        // added below.
                        apiWidget?.getWidgetApi()?.getRemoteData(fragment.activity as ComponentActivity?, tmpModBean, params, false)
                    })
                }
            }
        }

        // Awaiting in start order keeps tempDatas in group order whatever order the fetches
        // finish; a failed fetch rethrows here.
        apiResults.forEach {
            val result = it.await()
            // List results are flattened, so a result of [a, b] adds two entries.
            if (result is List<*>) {
                tempDatas.element.addAll(result)
            } else {
                tempDatas.element.add(result)
            }
        }

        LogUtils.i("coach-dynamic-LCCF", "所有接口返回 -- " + " result = " + tempDatas.element.size)

        withContext(Dispatchers.Main) {
            LogUtils.i("coach-dynamic-LCCF", "开始渲染 上部分的数据：" + Calendar.getInstance().timeInMillis)
            fragment.mAdapter?.bindData(tempDatas.element)
            fragment.loadFilter()
        }
    }
}
