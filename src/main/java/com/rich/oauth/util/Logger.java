/*
 * Wraps android.util.Log so that every call is dropped unless the static isDebug flag is true,
 * which it is until init(false) is called. One-argument methods log under the fixed tag "test";
 * two-argument methods take a caller tag and also hand the same tag and message to ContextHolder
 * at the same level.
 */
package com.rich.oauth.util;

import android.util.Log;

public class Logger {

    public static final String TAG = "test";
    public static boolean isDebug = true;

    public static void init(boolean isDebug) {
        Logger.isDebug = isDebug;
    }

    public static void v(String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    /**
     * The parameter TAG shadows the class constant, so the caller's tag is used both for Log and
     * for ContextHolder.
     */
    public static void v(String TAG, String msg) {
        if (isDebug) {
            Log.v(TAG, msg);
            ContextHolder.v(TAG, msg);
        }
    }

    public static void d(String TAG, String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
            ContextHolder.d(TAG, msg);
        }
    }

    public static void i(String TAG, String msg) {
        if (isDebug) {
            Log.i(TAG, msg);
            ContextHolder.i(TAG, msg);
        }
    }

    /**
     * Only an alias that delegates to e(TAG, msg), with the same isDebug check.
     */
    public static void error(String TAG, String msg) {
        e(TAG, msg);
    }

    public static void e(String TAG, String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
            ContextHolder.e(TAG, msg);
        }
    }

}
