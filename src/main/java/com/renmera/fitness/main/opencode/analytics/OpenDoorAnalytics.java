/*
 * Sends the open-door QR-scan event through AnalyticsHelper, after first writing each parameter
 * key and value to the debug log.
 */
package com.renmera.fitness.main.opencode.analytics;

import com.renmera.fitness.growingio.AnalyticsHelper;
import com.renmera.sdk.common.utils.LogUtils;

import java.util.HashMap;

public class OpenDoorAnalytics {
    public static String OPEN_DOOR_QR_CODE_SCANNED = "open_door_qr_code_scanned";


    /**
     * 扫一扫开门相关字段  复合事件
     */
    public static void analysisOpenCodeTime(HashMap<String, String> params) {
        // A null map skips the logging loop but is still passed on to onEvent.
        if (params != null) {
            for (String key : params.keySet()) {
                LogUtils.d("OpenDoorAnalysisKey", "遍历打点相关的key和value值：\nkey=" + key + " value:" + params.get(key));
            }
        }
        AnalyticsHelper.onEvent(OPEN_DOOR_QR_CODE_SCANNED, params);

    }

}
