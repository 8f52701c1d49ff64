/*
 * Starts asynchronous resource loads: each request takes an EngineJob from a thread-safe pool of
 * up to JOB_POOL_SIZE jobs, attaches the caller's callback with the executor that should deliver
 * it, and starts the job. Every job shares the engine's executor and the pool, and reports to this
 * engine as its listener. Callers get a LoadHandle for detaching their callback later.
 */
package com.renmera.template.filemanager

import android.content.Context
import android.util.Log
import androidx.core.util.Pools
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class ResourceEngine(var executorService: ExecutorService) :
    EngineJob.EngineJobListener {

    private val engineJobFactory = EngineJobFactory(executorService, this)

    companion object {
        private var JOB_POOL_SIZE = 100
        private var TAG = "ResEngine"
        private fun logWithTimeAndKey(log: String, startTime: Long, key: String) {
            Log.v(
                TAG,
                log + " in " + TimingUtils.getElapsedMillis(startTime) + "ms, key: " + key
            )
        }
    }


    /**
     * Synchronized so that concurrent loads build jobs and register callbacks one at a time on
     * this engine.
     */
    @Synchronized
    fun load(
        context: Context,
        key: DownloadEntry,
        isCacheable: Boolean,
        callback: ResourceCallback,
        callbackExecutor: Executor
    ): LoadHandle {
        val engineJob: EngineJob = engineJobFactory.build(key, isCacheable)

        // The callback is attached before start, so it is already registered when the job begins
        // work.
        engineJob.addCallback(callback, callbackExecutor)
        engineJob.start()

        return LoadHandle(callback, engineJob)
    }

    override fun onEngineJobComplete(engineJob: EngineJob, key: DownloadEntry, localPath: String?) {
    }

    override fun onEngineJobCancelled(engineJob: EngineJob, key: DownloadEntry) {
    }


    class EngineJobFactory(val executor: ExecutorService, val resEngine: ResourceEngine) {

        /**
         * The creator is made while pool is still unassigned, so its pool reference is set in
         * also; jobs created after that receive the finished pool.
         */
        private val pool: Pools.Pool<EngineJob> = createEngineJob().let { creator ->
            FactoryPools.threadSafe(
                JOB_POOL_SIZE, creator
            ).also { creator.pool = it }
        }

        class EngineJobCreator(val executor: ExecutorService,
                               var pool: Pools.Pool<EngineJob>?,
                               val resEngine: ResourceEngine) : FactoryPools.PoolFactory<EngineJob> {

            override fun create(): EngineJob? {
                return EngineJob(executor, pool, resEngine)
            }
        }

        fun createEngineJob(): EngineJobCreator {
            return EngineJobCreator(executor, pool, resEngine)
        }

        fun shutdown() {
            // Stops the executor that every job from this factory shares.
            executor.shutdownNow()
        }

        fun build(key: DownloadEntry, isCacheable: Boolean): EngineJob {
            // The !! assertions require acquire and init to return non-null; init's result is the
            // job handed back to load.
            val result: EngineJob = pool.acquire()!!
            return result.init(key, isCacheable)!!
        }
    }

    class LoadHandle(
        var cb: ResourceCallback,
        var engineJob: EngineJob
    ) {
        /**
         * This only detaches this caller's callback from the job; it does not stop the job itself.
         */
        fun cancel() {
            synchronized(this@LoadHandle) {
                if (null != cb) {
                    engineJob.removeCallback(cb)
                }
            }
        }
    }
}
