package com.renmera.log.utils;

import android.util.Log;

/**
 * The log SDK's own debug output, switched by the option printLog.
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

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
