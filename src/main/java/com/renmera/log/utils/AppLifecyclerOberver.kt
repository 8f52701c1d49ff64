/*
 * Turns lifecycle stop and start events into app background and foreground log calls, each made
 * only while the SDK log option enables automatic app lifecycle logging.
 */
package com.renmera.log.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.renmera.log.LeoLog
import com.renmera.log.LeoLogSdk

class AppLifecyclerOberver : LifecycleObserver {
    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    private fun onAppBackground() {
        // The option is read on every event, so changing it takes effect on the next stop or
        // start.
        if (LeoLogSdk.getLogOption().isAutoAppLifeLog) {
            LeoLog.logAppBackground()
        }
    }
    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        if (LeoLogSdk.getLogOption().isAutoAppLifeLog) {
            LeoLog.logAppForeground()
        }
    }
}
