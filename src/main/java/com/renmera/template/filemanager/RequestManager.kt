/*
 * Owns the requests started for one context. It registers itself with the shared manager when
 * created, and unregisters on ON_DESTROY once attached as a lifecycle observer. load wraps each
 * DownloadEntry in a pooled SimpleRequest and passes it to the RequestTracker.
 */
package com.renmera.template.filemanager

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import java.util.concurrent.Executor

class RequestManager(var LMResManager: LMResManager, var context: Context, var isApplicationLevel: Boolean = false) :
    LifecycleObserver {
    var requestTracker: RequestTracker = RequestTracker()

    init {
        LMResManager.registerRequestManager(this)
    }

    fun load(key: DownloadEntry, focusRefresh: Boolean, useMainThread: Boolean, callback: ResourceCallback) {
        // The request and the engine use the executor chosen here to deliver the result to the
        // callback.
        var callbackExecutor: Executor = ResourceExecutors.directExecutor()
        if (useMainThread) {
            callbackExecutor = ResourceExecutors.mainThreadExecutor()
        }
        val request = SimpleRequest.obtain(
            context, LMResManager.engine, key, focusRefresh, callback, callbackExecutor
        )
        requestTracker.runRequest(request)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {}

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        LMResManager.unregisterRequestManager(this)
    }
}
