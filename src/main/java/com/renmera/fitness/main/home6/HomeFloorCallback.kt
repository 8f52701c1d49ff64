package com.renmera.fitness.main.home6

import kotlinx.coroutines.Deferred

/**
 * Results of loading the config's floors: the deferred feed request, then the floors' data in
 * config order.
 */
interface HomeFloorCallback {
    fun onPostLoadFloorInfo(deferred: Deferred<*>?)

    fun onHomeFloorConfigLoadFinished(result: MutableList<Any>?)
}
