/*
 * Turns load calls into pooled SimpleRequest objects, runs them through its own RequestTracker,
 * and picks the executor used to deliver their results. It registers with the given
 * ResourceManager when constructed and unregisters on ON_DESTROY, while its start and stop
 * handlers do nothing.
 */
package com.common.business.filemanager

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 管理请求的生命周期
 */
class RequestManager(var LKResManager: ResourceManager, var context: Context, var isApplicationLevel: Boolean = false)
    : LifecycleObserver {

    // 请求容器
    var requestTracker: RequestTracker

    init {
        LKResManager.registerRequestManager(this)

        requestTracker = RequestTracker()
    }

    /**
     * 加载资源接口
     * 新建Request
     */
    fun load(key: CacheKey, focusRefresh: Boolean, isUserMain: Boolean, callback: ResourceCallback) {
        // The direct executor is the default, and isUserMain swaps in the main-thread executor
        // that the request passes to the engine with its callback.
        var executor = Executors2.directExecutor()
        if (isUserMain) {
            executor = Executors2.mainThreadExecutor()
        }
        val request = SimpleRequest.obtain(context,
                LKResManager.engine,
                key, focusRefresh, callback, executor)
        // 开始请求
        requestTracker.runRequest(request)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
    }

    /**
     * Undoes the registration made in init once a lifecycle this object observes is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // 清理引用
        LKResManager.unregisterRequestManager(this)
    }
}
