/*
 * A reusable load request that links a caller's callback to the engine. obtain takes an instance
 * from a shared pool or makes one, and init fills it and sets PENDING. begin starts the engine
 * load with the request itself as the callback. The engine's result is forwarded to the caller
 * before recycle empties the fields and returns the instance to the pool. After recycle the
 * instance may be handed to another caller, so nothing should keep a reference to it.
 */
package com.renmera.template.filemanager

import android.content.Context
import android.text.TextUtils
import androidx.core.util.Pools
import java.util.concurrent.Executor

class SimpleRequest : Request, ResourceCallback {

    var context: Context? = null
    var engine: ResourceEngine? = null
    private var loadStatus: ResourceEngine.LoadHandle? = null
    var key: DownloadEntry? = null
    var focusRefresh: Boolean? = null

    private var resource: String? = null
    private var resourceContent: String? = null

    var callback: ResourceCallback? = null
    var callbackExecutor: Executor? = null
    var status: Status? = null

    /**
     * Synchronized with recycle, so filling and emptying the same pooled instance do not
     * interleave.
     */
    @Synchronized
    private fun init(
        context: Context,
        engine: ResourceEngine,
        key: DownloadEntry,
        focusRefresh: Boolean,
        callback: ResourceCallback,
        callbackExecutor: Executor
    ) {
        this.context = context
        this.engine = engine
        this.key = key
        this.focusRefresh = focusRefresh
        this.callback = callback
        this.callbackExecutor = callbackExecutor
        status = Status.PENDING
    }

    /**
     * A COMPLETE request replays its stored outcome instead of loading again: a non-empty resource
     * path is delivered as ready, and anything else as a failure. Otherwise the load handle is
     * kept so clear can cancel it.
     */
    override fun begin() {
        if (status == Status.COMPLETE) {
            if (!TextUtils.isEmpty(resource)) {
                onResourceReady(resource, resourceContent)
            } else {
                onLoadFailed(LoadError())
            }
            return
        }
        status = Status.RUNNING
        loadStatus = engine?.load(context!!, key!!, focusRefresh!!, this, callbackExecutor!!)
    }

    /**
     * Calling again after CLEARED does nothing. A live handle is cancelled and dropped before the
     * stored result is forgotten.
     */
    override fun clear() {
        if (status === Status.CLEARED) return
        if (loadStatus != null) {
            loadStatus!!.cancel()
            loadStatus = null
        }
        resource = null
        resourceContent = null
        status = Status.CLEARED
    }

    /**
     * status and focusRefresh are left as they were; init sets both again on the next obtain.
     */
    @Synchronized
    override fun recycle() {
        context = null
        loadStatus = null
        key = null
        callback = null
        callbackExecutor = null
        engine = null
        resource = null
        resourceContent = null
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
        return if (other is SimpleRequest) {
            other.key!!.equals(key)
        } else false
    }


    /**
     * The caller is notified before recycle, so it receives the path and content while the fields
     * still hold them.
     */
    override fun onResourceReady(localPath: String?, content: String?) {
        resource = localPath
        resourceContent = content
        loadStatus = null
        status = Status.COMPLETE
        callback?.onResourceReady(localPath, content)
        recycle()
    }

    override fun onLoadFailed(error: LoadError?) {
        loadStatus = null
        status = Status.FAILED
        callback?.onLoadFailed(error)
        recycle()
    }

    enum class Status {
        /**
         * Created but not yet running.
         */
        PENDING,

        /**
         * In the process of fetching the resource.
         */
        RUNNING,

        /**
         * Completed loading the resource successfully.
         */
        COMPLETE,

        /**
         * Failed to load the resource.
         */
        FAILED,

        /**
         * Cleared, any running load was cancelled.
         */
        CLEARED
    }

    companion object {
        /**
         * Shared by all requests. acquire returns null when the pool is empty, and obtain then
         * creates a new instance.
         */
        private val POOL: Pools.Pool<SimpleRequest> = FactoryPools.threadSafe(150) { SimpleRequest() }
        fun obtain(
            context: Context,
            engine: ResourceEngine,
            key: DownloadEntry,
            focusRefresh: Boolean,
            callback: ResourceCallback,
            callbackExecutor: Executor
        ): SimpleRequest {
            var request: SimpleRequest? = POOL.acquire()
            if (request == null) {
                request = SimpleRequest()
            }
            request!!.init(context, engine, key, focusRefresh, callback, callbackExecutor)
            return request
        }
    }
}
