package com.renmera.screenadaptation.util;

import android.util.Log;

/**
 * Debug log of the screen adaptation checks.
 */
public class ScreenLogger {
    private static final String TAG = "ScreenAdaptation";
    public static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }
}
