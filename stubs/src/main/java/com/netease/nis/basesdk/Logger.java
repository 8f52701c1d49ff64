/*
 * Stand-in for NetEase Yidun's base SDK (com.netease.nis.basesdk, not served by any registry
 * here): its log, written to the Android log while enabled.
 */
package com.netease.nis.basesdk;

import android.util.Log;

public class Logger {
    private static boolean enabled;
    private static String tag = "NIS";

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static void setTag(String newTag) {
        tag = newTag;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String subTag, String msg) {
        if (enabled) {
            Log.i(tag, subTag + ": " + msg);
        }
    }

    public static void e(String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
