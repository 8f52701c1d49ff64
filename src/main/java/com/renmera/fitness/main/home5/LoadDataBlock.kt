package com.renmera.fitness.main.home5

import com.renmera.fitness.main.home5.bean.HomeBeans
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * A row of the page's list: the data of one floor (its class picks the floor's widget).
 */
typealias HomeAdapterBean = Any

/**
 * The floors' requests of one page load (ConfigLogicRequest: every config group's data source at once, the
 * feed kept for load-more); it lays the rows out itself (ConfigLogicRender), so the Deferred it gives holds
 * no rows to append.
 */
class LoadDataBlock {
    operator fun invoke(fragment: HomePageFragment, scope: CoroutineScope, homeBeans: HomeBeans, result: ArrayList<String>): Deferred<*>? {
        val homePageConfig = Ref.ObjectRef<HomeBeans?>()
        homePageConfig.element = homeBeans
        val tempDatas = Ref.ObjectRef<MutableList<Any?>>()
        tempDatas.element = ArrayList()
        return scope.async {
            ConfigLogicRequest(fragment, homePageConfig, Ref.ObjectRef(), tempDatas).run(this)
        }
    }
}
