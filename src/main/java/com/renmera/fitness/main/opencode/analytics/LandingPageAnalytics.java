/*
 * Sends the scan-to-open-door landing page's compound analytics event by handing the caller's
 * parameter map to AnalyticsHelper under one fixed event key.
 */
package com.renmera.fitness.main.opencode.analytics;

import com.renmera.fitness.growingio.AnalyticsHelper;

import java.util.HashMap;

public class LandingPageAnalytics {

    //落地页跟开门相关字段打点得复合事件 growing io
    public static final String LANDINGPAGE_GROWINGIO_EVENT_KEY = "scan_open_door_qr_code";

    /**
     * 扫一扫开门相关字段  复合事件
     */
    public static void analysisLandingPage(HashMap<String, String> params) {

        // The map is passed as given, with no null check or copy, so the caller owns its contents.
        AnalyticsHelper.onEvent(LANDINGPAGE_GROWINGIO_EVENT_KEY, params);
    }

}
