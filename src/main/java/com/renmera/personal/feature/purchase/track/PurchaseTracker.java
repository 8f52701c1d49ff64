package com.renmera.personal.feature.purchase.track;

import android.view.View;

import com.renmera.log.ThirdLog;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * The purchased courses' log points: clicks on the course grid, tabs and rows, and the tabs'
 * exposure.
 */
public final class PurchaseTracker {
    private static final String TAG = "PurchaseTracker";

    private PurchaseTracker() {
    }

    public static void logTrack(String event) {
        LogUtils.d(TAG, event);
        ThirdLog.logTrack(event);
    }

    public static void logTrack(String event, JSONObject properties) {
        LogUtils.d(TAG, event + ", properties = " + properties);
        ThirdLog.logTrack(event, properties);
    }

    public static void logExposure(View view, String event, JSONObject properties) {
        ThirdLog.viewExposureTrack(view, event, properties);
    }
}
