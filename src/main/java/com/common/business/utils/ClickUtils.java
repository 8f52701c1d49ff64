package com.common.business.utils;

import android.os.SystemClock;

/**
 * Guards against double taps: true when called again within the interval of the last accepted tap.
 */
public class ClickUtils {
    private static final long INTERVAL = 500;
    private static final long INTERVAL_V2 = 1000;
    private static long lastClick;
    private static long lastClickV2;

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < INTERVAL) {
            return true;
        }
        lastClick = now;
        return false;
    }

    /** The same with a one-second interval, for actions that start a request or a screen. */
    public static synchronized boolean isFastDoubleClickV2() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickV2 != 0 && now - lastClickV2 < INTERVAL_V2) {
            return true;
        }
        lastClickV2 = now;
        return false;
    }
}
