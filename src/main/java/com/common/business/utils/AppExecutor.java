package com.common.business.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background pool and the main-thread handler.
 */
public class AppExecutor {
    private static final AppExecutor INSTANCE = new AppExecutor();
    private final ExecutorService executorService = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AppExecutor getInstance() {
        return INSTANCE;
    }

    public ExecutorService executorService() {
        return executorService;
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /** Drops what is still queued on the main handler under that token (null: everything). */
    public void removeCallbacksAndMessages(Object token) {
        mainHandler.removeCallbacksAndMessages(token);
    }
}
