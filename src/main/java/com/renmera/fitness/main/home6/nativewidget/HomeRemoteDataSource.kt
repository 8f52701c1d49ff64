package com.renmera.fitness.main.home6.nativewidget

import androidx.activity.ComponentActivity
import com.renmera.fitness.main.home6.bean.HomeConfigBean

/**
 * The top floor's data source: fetches the floor for its floor config.
 */
interface HomeRemoteDataSource {
    suspend fun getRemoteData(activity: ComponentActivity?, config: HomeConfigBean.FloorBean?, refresh: Boolean): Any?
}
