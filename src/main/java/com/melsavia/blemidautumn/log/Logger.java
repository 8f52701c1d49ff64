package com.melsavia.blemidautumn.log;

import android.util.Log;

/**
 * The SDK's log, on or off with a tag set by init. file() keeps the line as well, for the
 * connection history.
 */
public class Logger {
    private static boolean enabled = true;
    private static String tag = "BleSDK";

    public static void init(boolean enable, String logTag) {
        enabled = enable;
        tag = logTag;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    public static void file(String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
