/*
 * Sends tracking events to the app's log sinks. The one-argument logTrack writes a debug log, a
 * ThirdLog event and a LeoLog element click tagged UserTrailClass on page FindCourseTab. The
 * two-argument form skips LeoLog, and logExposure goes only to ThirdLog.
 */
package com.renmera.privateCoach.utils;

import android.view.View;

import com.renmera.log.LeoLog;
import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

public final class CoachLoggerUtil {

    private static final String TAG = "CoachLoggerUtil";

    private CoachLoggerUtil() {

    }

    public static void logTrack(String event) {
        LogUtils.d(TAG, event);
        ThirdLog.logTrack(event);
        LeoLog.elementClick("UserTrailClass").page("FindCourseTab").arg(event);
    }

    public static void logTrack(String event, JSONObject jsonObject) {
        LogUtils.d(TAG, event + ", properties = " + jsonObject);
        ThirdLog.logTrack(event, jsonObject);
    }


    public static void logExposure(View view, String event, JSONObject jsonObject) {
        ThirdLog.viewExposureTrack(view, event, jsonObject);
    }

}
