/*
 * Gates Android logging behind one static switch shared by all callers. Static methods log a
 * single message. An instance collects pieces with chained append calls and emits the whole buffer
 * at a chosen level. Nothing is logged or buffered while the switch is off.
 */
package com.renmera.sdk.common.utils;

import android.util.Log;

/**
 * Wrapper for log.
 */
public class TaggedLog {
    private static final String TAG = "SdkLog";
    /**
     * Process-wide and off by default. Every static and instance method reads it before doing
     * anything.
     */
    private static boolean printLog = false;

    private String tag = null;
    /**
     * Never cleared, so each emit repeats all text appended so far; e.g. append("a"), d(),
     * append("b"), d() logs "a" then "ab".
     */
    private StringBuilder logBuf = new StringBuilder();

    public static void setPrintLog(boolean printLog) {
        // Logged under the fixed tag even when switching off, since it bypasses printLog.
        Log.i(TAG, "set MsSdkLog Switch=" + printLog);
        TaggedLog.printLog = printLog;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    public static void d(String tag, String msg) {
        if (printLog) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (printLog) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (printLog) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, String msg, Throwable etr) {
        if (printLog) {
            Log.e(tag, msg, etr);
        }
    }

    public static void w(String tag, String msg, Throwable etr) {
        if (printLog) {
            Log.w(tag, msg, etr);
        }
    }

    public static void w(String tag, String msg) {
        if (printLog) {
            Log.w(tag, msg);
        }
    }

    /**
     * The buffer is always allocated, so logging may be switched on later. append and the emit methods
     * read it only while printLog is true.
     */
    public TaggedLog(String tag) {
        this.tag = tag;
    }

    /**
     * Pieces appended while printLog is false are dropped and will not appear even if it is
     * switched on before emitting.
     */
    public TaggedLog append(Object content) {
        if (printLog) {
            logBuf.append(content);
        }
        return this;
    }

    public TaggedLog append(String content) {
        if (printLog) {
            logBuf.append(content);
        }
        return this;
    }

    public void d() {
        if (printLog) {
            Log.d(tag, logBuf.toString());
        }
    }

    public void i() {
        if (printLog) {
            Log.i(tag, logBuf.toString());
        }
    }

    public void w() {
        if (printLog) {
            Log.w(tag, logBuf.toString());
        }
    }

    public void w(Throwable e) {
        if (printLog) {
            Log.w(tag, logBuf.toString(), e);
        }
    }

    public void e() {
        if (printLog) {
            Log.e(tag, logBuf.toString());
        }
    }

    public void e(Throwable e) {
        if (printLog) {
            Log.e(tag, logBuf.toString(), e);
        }
    }
}
