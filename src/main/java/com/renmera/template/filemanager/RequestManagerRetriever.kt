/*
 * Hands out RequestManagers. A LifecycleOwner context gets its own manager, cached by its hash
 * code and tied to its lifecycle. Any other context shares one application-wide manager that is
 * built lazily. On ON_DESTROY the cache entry is removed, so a later call for that owner builds a
 * new manager.
 */
package com.renmera.template.filemanager

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class RequestManagerRetriever {
    var applicationManager: RequestManager? = null
    val retriverMap: HashMap<Int,RequestManager> = HashMap()

    /**
     * Checks again inside the lock so that a thread which waited does not build a second shared
     * manager.
     */
    private fun getApplicationManager(context: Context): RequestManager {
        if (applicationManager == null) {
            synchronized(this) {
                if (applicationManager == null) {
                    applicationManager = RequestManager(LMResManager.get(context), context.applicationContext, true)
                }
            }
        }
        return applicationManager!!
    }

    fun get(context: Context): RequestManager {
        if (context is LifecycleOwner) {
            var manager = retriverMap[context.hashCode()]
            if (manager != null) {
                return manager
            }
            manager = RequestManager(LMResManager.get(context), context)
            retriverMap[context.hashCode()] = manager

            // The manager itself observes the owner's lifecycle, so it receives the same events.
            context.lifecycle.addObserver(manager)
            // The key is captured now, so removal on destroy uses the same hash that stored the
            // entry.
            val key = context.hashCode()
            context.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) retriverMap.remove(key)
                }
            })
            return manager
        }
        return getApplicationManager(context)
    }
}
