package com.renmera.fitness.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Cold start time: from the Application's attachBaseContext to the main screen's first frame. A
 * start that waits on the user (the privacy dialog) is marked dirty and not reported.
 */
public class LaunchTimeUtils {

    private static final String TAG = "LaunchTime";

    private static long sStartTime;
    private static boolean sIsDirtyData;
    private static long sLaunchTime = -1;

    public static void recordStart() {
        sStartTime = SystemClock.uptimeMillis();
        sIsDirtyData = false;
        sLaunchTime = -1;
    }

    public static void setIsDirtyData(boolean isDirtyData) {
        sIsDirtyData = isDirtyData;
    }

    /**
     * Records the end once per start; returns the launch time in ms, or -1 when there was no start,
     * the data is dirty or the end was already recorded.
     */
    public static long recordEnd() {
        if (sStartTime == 0 || sIsDirtyData || sLaunchTime >= 0) {
            return -1;
        }
        sLaunchTime = SystemClock.uptimeMillis() - sStartTime;
        Log.i(TAG, "cold start " + sLaunchTime + " ms");
        return sLaunchTime;
    }
}
