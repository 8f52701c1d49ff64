/*
 * Finds the widget registered under the group's module name and asks its interface for that
 * group's remote data, passing the fragment's activity and false.
 */
package com.renmera.fitness.main.home6

import androidx.activity.ComponentActivity
import com.renmera.fitness.main.home6.bean.HomeConfigBean

/**
 * 加载远程模块数据
 */
suspend fun HomePageFragment.loadGroupRemoteData(groupBean: HomeConfigBean.GroupBean2): Any? {
    // Returns null when the module has no widget or no interface; loadAllData still adds that
    // null, and renderTempDatas later filters it out.
    val widgetInfo = widgetToFlow.nameToWidget[groupBean.module]
    widgetInfo?.let {
        it.widgetInterface?.let { widgetInterface ->
            val componentActivity = activity as ComponentActivity?
            return widgetInterface.getRemoteData(componentActivity, groupBean, false)
        }
    }
    return null
}
