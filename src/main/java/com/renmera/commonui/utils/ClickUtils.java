package com.renmera.commonui.utils;

import android.os.SystemClock;

/**
 * Debounce of taps: a tap that follows the previous accepted one too quickly counts as a repeat.
 */
public class ClickUtils {

    static final long INTERVAL = 500;
    static final long INTERVAL_V2 = 1000;

    private static long lastClickTime;
    private static long lastClickTimeV2;

    /** True when less than 500 ms passed since the last tap that was let through. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The same with a one second window, kept apart from {@link #isFastDoubleClick()}. */
    public static synchronized boolean isFastDoubleClickV2() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTimeV2 != 0 && now - lastClickTimeV2 < INTERVAL_V2) {
            return true;
        }
        lastClickTimeV2 = now;
        return false;
    }
}
