/*
 * Lazily created singleton thread pool with no core threads, no practical thread limit and a
 * SynchronousQueue. Each submitted task is therefore handed to an idle thread or starts a new one,
 * and threads idle for 30 seconds exit. Rejected tasks are logged and dropped rather than raising
 * an exception to the caller.
 */
package com.common.business.pool;

import com.alibaba.android.arouter.thread.DefaultThreadFactory;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LkPoolExecutor extends ThreadPoolExecutor {

    private static final int  CPU_COUNT             = Runtime.getRuntime().availableProcessors();
    /**
     * Volatile so that the double-checked locking in getInstance cannot publish a partly built
     * pool.
     */
    private static volatile LkPoolExecutor instance;
    /**
     * Keep-alive time of idle threads, in seconds.
     */
    private static final long SURPLUS_THREAD_LIFE = 30L;
    private static final String TAG                 = "LKPoolExecutor";

    public static LkPoolExecutor getInstance() {

        if (instance == null) {
            synchronized (LkPoolExecutor.class) {
                if (instance == null) {
                    instance = new LkPoolExecutor(
                            0,
                            Integer.MAX_VALUE,
                            SURPLUS_THREAD_LIFE,
                            TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(),
                            new DefaultThreadFactory());
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a pool.
     */
    private LkPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                             BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue,
                threadFactory, new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // The rejected task is discarded without running, and the submitter gets
                        // no exception.
                        LogUtils.d(TAG, "Task rejected, too many task!");
                    }
                });
    }

}
