package com.renmera.fitness.main.home6.nativewidget

import androidx.activity.ComponentActivity
import com.renmera.fitness.main.home6.bean.HomeConfigBean

/**
 * A home widget's data source: fetches the floor's data for its config group.
 */
interface HomeLoadMoreRequest {
    suspend fun getRemoteData(activity: ComponentActivity?, groupBean: HomeConfigBean.GroupBean2?, isRefresh: Boolean): Any?
}
