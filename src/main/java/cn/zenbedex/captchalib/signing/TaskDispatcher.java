package cn.zenbedex.captchalib.signing;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务调度：界面任务投递到主线程，网络请求放到后台线程执行。
 */
public class TaskDispatcher {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /** 在主线程执行；已在主线程时直接执行。 */
    public static void dispatch(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postToMainThread(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        mainHandler.postDelayed(task, delayMs);
    }

    public static void cancel(Runnable task) {
        mainHandler.removeCallbacks(task);
    }

    public static void executeAsync(Runnable task) {
        executor.execute(task);
    }
}
