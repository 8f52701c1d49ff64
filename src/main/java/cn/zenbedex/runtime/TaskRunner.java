/*
 * Static access to two message queues: the main looper and one background HandlerThread started
 * when the class loads. All touch and text tasks go through the single worker, so they run one at
 * a time in the order they were posted.
 */
package cn.zenbedex.runtime;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cn.zenbedex.util.StringDecoder;

/**
 * Provides handlers on main and worker threads.
 */
public class TaskRunner {
    private static final String TAG = StringDecoder.decode("");
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final HandlerThread workerThread = new HandlerThread(StringDecoder.decode(""));
    private static final Handler workerHandler;

    static {
        // The thread must start before getLooper, which blocks until the thread's looper exists,
        // so the worker handler is never built on a null looper.
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    private TaskRunner() {
    }

    public static HandlerThread getWorkerThread() {
        return workerThread;
    }

    public static void runOnMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Tasks run strictly in posting order, so EventBuffer is only called from the worker thread by
     * these tasks.
     */
    public static void runOnWorker(Runnable runnable) {
        workerHandler.post(runnable);
    }

    /**
     * Removes only those posts of this exact Runnable still waiting in the queue.
     */
    public static void removeWorkerCallbacks(Runnable runnable) {
        workerHandler.removeCallbacks(runnable);
    }

    /**
     * The delay is in milliseconds, counted from the time of posting.
     */
    public static void postWorkerDelayed(Runnable runnable, long delay) {
        workerHandler.postDelayed(runnable, delay);
    }

    /**
     * Compares loopers, so a thread that has no looper gives false.
     */
    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
