package com.renmera.log.codeless.util;

import android.util.Log;

/**
 * Debug output of the codeless (automatic) tracking.
 */
public class DebugLogger {
    private static volatile boolean enabled;

    public static void config(boolean printLog) {
        enabled = printLog;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
