package com.renmera.realpage.homefragment.nativewidget

import androidx.activity.ComponentActivity
import com.renmera.fitness.main.home5.bean.HomeBeans

/**
 * A home5 floor's data source: loads the floor's data for its config group (isRefresh: a load-more
 * or refresh call rather than the page's first load).
 */
interface HomeWidgetDataSource {
    suspend fun getRemoteData(activity: ComponentActivity?, groupConfig: HomeBeans.GroupConfig?, isRefresh: Boolean): Any?
}
