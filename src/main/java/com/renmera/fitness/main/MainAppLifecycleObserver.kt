/*
 * Runs the point-of-interest search helper each time the observed lifecycle reaches ON_START.
 * ON_STOP is observed but does nothing.
 */
package com.renmera.fitness.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.renmera.fitness.main.poi.PoiSearchHelper

/**
 *
 * desc   : 自定义需要监听生命周期变化的Observer
 *
 *
 */
public class MainAppLifecycleObserver : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        PoiSearchHelper.handlePoiSearch()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {

    }
}
