/*
 * Represents one resource load taken from a shared pool, filled by init, started by begin and
 * returned to the pool by recycle. begin hands the request itself to the Engine as its
 * ResourceCallback. When the engine reports success or failure, the request records the outcome,
 * forwards it to the caller's callback, and recycles itself at once, so its references are null
 * after the callback returns. Status moves from PENDING through RUNNING to COMPLETE or FAILED, or
 * to CLEARED through clear.
 */
package com.common.business.filemanager

import android.content.Context
import android.text.TextUtils
import androidx.core.util.Pools
import java.util.concurrent.Executor

class SimpleRequest : Request, ResourceCallback {
    var status: Status? = null
    var callback: ResourceCallback? = null
    var callbackExecutor: Executor? = null
    var context: Context? = null
    var engine: Engine? = null
    private var loadStatus: Engine.LoadStatus? = null
    var key: CacheKey? = null
    var focusRefresh: Boolean? = null

    /**
     * 已经加载好的资源路径
     */
    private var resource: String? = null
    private var resourceContent: String? = null

    companion object {
        private val POOL: Pools.Pool<SimpleRequest> = PoolFactory.threadSafe(150,
                FactoryPools.Factory { SimpleRequest() })

        fun obtain(
                context: Context,
                engine: Engine,
                key: CacheKey,
                focusRefresh: Boolean,
                callback: ResourceCallback,
                callbackExecutor: Executor
        ): SimpleRequest {
            // acquire gives null when the pool has nothing to hand out, so a new instance is
            // built; init then sets every field that recycle did not already leave null.
            var result: SimpleRequest? = POOL.acquire()
            if (result == null) {
                result = SimpleRequest()
            }
            result!!.init(context, engine, key, focusRefresh, callback, callbackExecutor)
            return result
        }

    }

    @Synchronized
    private fun init(
            context: Context,
            engine: Engine,
            key: CacheKey,
            focusRefresh: Boolean,
            callback: ResourceCallback,
            callbackExecutor: Executor) {
        this.context = context
        this.engine = engine
        this.key = key
        this.focusRefresh = focusRefresh
        this.callback = callback
        this.callbackExecutor = callbackExecutor
        // recycle keeps the old status, so resetting it here stops a reused instance from
        // replaying a previous COMPLETE or FAILED result in begin.
        this.status = Status.PENDING
    }

    override fun begin() {
        // A COMPLETE request reports its stored result without loading again, and an empty stored
        // path is reported as a failure.
        if (status == Status.COMPLETE) {
            if (!TextUtils.isEmpty(resource)) {
                onResourceReady(resource, resourceContent)
            } else {
                onLoadFailed(FileLoadError())
            }
            return
        }
        status = Status.RUNNING
        // The LoadStatus returned by the engine is kept so clear can cancel the load while it is
        // in flight; the !! calls require init to have run.
        loadStatus = engine?.load(context!!, key!!, focusRefresh!!, this, callbackExecutor!!);
    }

    override fun clear() {
        if (status == Status.CLEARED) {
            return
        }
        // Clearing cancels any pending engine load and drops results, but it does not return the
        // object to the pool.
        if (loadStatus != null) {
            loadStatus!!.cancel()
            loadStatus = null
        }
        resource = null
        resourceContent = null
        status = Status.CLEARED
    }

    @Synchronized
    override fun recycle() {
        // //// 清理引用
        context = null
        loadStatus = null
        key = null
        callback = null
        callbackExecutor = null
        engine = null
        resource = null
        resourceContent = null

        // //// 放回消息池
        POOL.release(this)
    }

    override fun isRunning(): Boolean {
        return status == Status.RUNNING
    }

    override fun isComplete(): Boolean {
        return status == Status.COMPLETE
    }

    override fun isCleared(): Boolean {
        return status == Status.CLEARED
    }

    override fun isFailed(): Boolean {
        return status == Status.FAILED
    }

    override fun isEquivalentTo(other: Request): Boolean {
        if (other is SimpleRequest) {
            val that: SimpleRequest = other
            // Equivalence means key equality only, and the other request's key must be set because
            // it is dereferenced with !!.
            return that.key!!.equals(key)
        } else {
            return false
        }
    }

    override fun onResourceReady(localPath: String?, content: String?) {
        resource = localPath
        resourceContent = content
        loadStatus = null
        status = Status.COMPLETE
        callback?.onResourceReady(localPath, content)
        // Runs after the caller's callback, so the stored path and content are nulled as soon as
        // that callback returns.
        recycle()
    }

    override fun onLoadFailed(error: FileLoadError) {
        loadStatus = null
        status = Status.FAILED
        callback?.onLoadFailed(error)
        // As on success, the request goes back to the pool right after the caller is told of the
        // failure.
        recycle()
    }

    enum class Status {
        /**
         * Created but not yet running.
         */
        PENDING,
        /**
         * [begin] has been called, and the request is currently running.
         */
        RUNNING,
        /**
         * The request finished successfully.
         */
        COMPLETE,
        /**
         * The request failed.
         */
        FAILED,
        /**
         * [clear] has been called.
         */
        CLEARED
    }

}
