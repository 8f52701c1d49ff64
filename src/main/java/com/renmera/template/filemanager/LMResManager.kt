/*
 * Creates one shared loader per process and turns a resource id into a load request. install must
 * run first: it stores the path adapter that build requires and that loadView and loadPage use to
 * map an id to a remote url and a local path. get builds the singleton lazily with its thread pool
 * and engine. Each load passes a DownloadEntry to the manager the retriever gives for the caller's
 * context, and RequestManager instances add and remove themselves in managers.
 */
package com.renmera.template.filemanager

import android.content.Context
import android.text.TextUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Entry point for loading template resources.
 */
class LMResManager private constructor(
    private var mContext: Context,
    var engine: ResourceEngine,
    var executorService: ExecutorService,
    private var requestManagerRetriever: RequestManagerRetriever
) {

    /**
     * Every access locks this list. A null manager is ignored, and a manager added twice needs two
     * removals.
     */
    private val managers = ArrayList<RequestManager>()

    class LMResManagerBuilder {

        fun build(context: Context): LMResManager {
            // Smaller of 4 and the processor count: 8 cores give 4 threads, 2 cores give 2.
            val count = Math.min(N_THREADS_FOR_PREFETCH, CpuCounter.availableProcessors())
            // Core and max size are equal and the queue is unbounded, so the pool stays at count
            // threads and extra tasks wait instead of being rejected.
            val executorService = ThreadPoolExecutor(count, count, 0, TimeUnit.MILLISECONDS,
                PriorityBlockingQueue<Runnable>(11, Comparator { a, b ->
                    // Downloads and asset installs share this queue: each kind keeps its own
                    // order, and tasks of different kinds are not compared with each other.
                    @Suppress("UNCHECKED_CAST")
                    if (a.javaClass == b.javaClass) (a as Comparable<Any>).compareTo(b) else 0
                }), ResourceExecutors.PriorityThreadFactory(
                    "Remote",
                    ResourceExecutors.UncaughtThrowableStrategy.DEFAULT,
                    false
                )
            )
            // Throws IllegalArgumentException when install has not stored an adapter, so the first
            // get fails until install runs.
            return LMResManager(context, ResourceEngine(executorService), executorService, RequestManagerRetriever().apply {
                if (resPathAdapter == null) {
                    throw IllegalArgumentException("resPathAdapter must not be null")
                }
            })
        }
    }

    /**
     * Maps a resource id to its local path and remote url.
     */
    interface ResPathAdapter {

        fun getRemoteUrl(resId: String, resType: ResType): String

        fun getLocalPath(resId: String, resType: ResType): String
    }


    fun registerRequestManager(manager: RequestManager?) {
        synchronized(managers) {
            manager?.let {
                managers.add(manager)
            }
        }
    }

    fun unregisterRequestManager(manager: RequestManager?) {
        synchronized(managers) {
            manager?.let {
                managers.remove(manager)
            }
        }
    }

    enum class ResType {
        PAGE, VIEW
    }

    companion object {

        private const val N_THREADS_FOR_PREFETCH = 4

        @Volatile
        private var LMResManager: LMResManager? = null
        var resPathAdapter: ResPathAdapter? = null
        /**
         * 设置调试日志开关
         */
        var logEnable: Boolean = false

        fun install(context: Context, assetDir: String, resPathAdapter: ResPathAdapter) {
            this.resPathAdapter = resPathAdapter
            Prefabricator.install(context, assetDir)
        }

        /**
         * Double-checked locking: the second check inside the lock stops two threads from both
         * building. The application context keeps the singleton from holding the caller's context.
         */
        fun get(context: Context): LMResManager {
            return LMResManager ?: synchronized(this) {
                LMResManager ?: LMResManagerBuilder().build(context.applicationContext).also {
                    LMResManager = it
                }
            }
        }

        /**
         * Falls back to the internal cache when the external one is null or reading it throws.
         */
        fun localDir(context: Context) = try {
             context.externalCacheDir?.absolutePath ?: context.cacheDir?.absolutePath
        } catch (e: Exception) {
             context.cacheDir?.absolutePath
        }.toString()

        fun loadView(context: Context?, resId: String?, callback: ResourceCallback?) {
            loadView(context, resId, false, true, callback)
        }

        /**
         * Unlike the view short form, this one also forces a refresh.
         */
        fun loadPage(context: Context?, resId: String?, callback: ResourceCallback?) {
            loadPage(context, resId, true, true, callback)
        }

        /**
         * Returns without any callback when context, id or callback is missing.
         */
        fun loadView(context: Context?, resId: String?, focusRefresh: Boolean = false, useMainThread: Boolean = false,  callback: ResourceCallback?) {
            if (context == null || TextUtils.isEmpty(resId) || callback == null) return
            get(context).run {
                // Both paths are requested with ResType.VIEW, so the adapter can tell views from
                // pages.
                val entry = DownloadEntry(resPathAdapter!!.getRemoteUrl(resId!!, ResType.VIEW) , resPathAdapter!!.getLocalPath(resId, ResType.VIEW))
                requestManagerRetriever.get(context).load(entry, focusRefresh, useMainThread, callback)
            }
        }

        fun loadPage(context: Context?, resId: String?, focusRefresh: Boolean = false, useMainThread: Boolean = false, callback: ResourceCallback?) {
            if (context == null || TextUtils.isEmpty(resId) || callback == null) return
            get(context).run {
                val entry = DownloadEntry(resPathAdapter!!.getRemoteUrl(resId!!, ResType.PAGE) , resPathAdapter!!.getLocalPath(resId, ResType.PAGE))
                requestManagerRetriever.get(context).load(entry, focusRefresh, useMainThread, callback)
            }
        }


    }

}
