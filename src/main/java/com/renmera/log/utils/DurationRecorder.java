/*
 * Measures elapsed time per string key, from start to stop, using System.nanoTime.
 */
package com.renmera.log.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class DurationRecorder {
    private static final HashMap<String, Long> tasks = new HashMap<>();

    public static void start(String key) {
        if (!TextUtils.isEmpty(key)) {
            tasks.put(key, System.nanoTime());
        }
    }

    /**
     * Returns whole milliseconds, truncated; for example, 1,900,000 ns gives 1. An empty key, an
     * unknown key, or a second stop for the same key returns 0, because the first stop removes the
     * key.
     */
    public static long stop(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        if (!tasks.containsKey(key)) {
            return 0;
        }
        long start = tasks.get(key);
        tasks.remove(key);
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
    }
}
