/*
 * Static wrappers that write each tracking event to the debug log under one tag and then forward
 * it to ThirdLog or ViewExposureLogUtils. Plain events, events with properties and resource-slot
 * clicks are logged both ways. Exposure calls go straight to the tracking side with no debug line.
 */
package com.renmera.storedetail.util2;

import android.view.View;

import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * description：门店详情日志工具
 */
public final class StoreLogger {
    /**
     * The tag that the debug log lines are grouped under.
     */
    private static final String TAG = "StoreLoggerUtil";

    /**
     * The private constructor stops instances from being created, since every method is static.
     */
    private StoreLogger() {
    }

    /**
     * 普通日志点，无参数
     */
    public static void logTrack(String event) {
        LogUtils.d(TAG, event);
        ThirdLog.logTrack(event);
    }

    /**
     * 普通日志点，对应多个参数
     */
    public static void logTrack(String event, JSONObject properties) {
        // The properties object is printed through its toString, so a null shows as "null".
        LogUtils.d(TAG, event + ", properties = " + properties);
        ThirdLog.logTrack(event, properties);
    }

    /**
     * 普通日志曝光点
     */
    public static void logExposure(View view, String event, JSONObject properties) {
        // View exposure is delegated without any debug log line.
        ThirdLog.viewExposureTrack(view, event, properties);
    }

    /**
     * 资源位点击
     */
    public static void clickLog(String resource_state_type
            , String resource_state_put_type
            , String resource_state_module
            , String resource_state_id
            , String resource_state_name
            , int resource_state_rank
            , String resource_state_url) {
        // Prints every resource-slot field so a click can be checked in the debug log before it is
        // sent.
        LogUtils.d(TAG, "资源位点击："
                + "resource_state_type = " + resource_state_type
                + ", resource_state_put_type = " + resource_state_put_type
                + ", resource_state_module = " + resource_state_module
                + ", resource_state_id = " + resource_state_id
                + ", resource_state_name = " + resource_state_name
                + ", resource_state_rank = " + resource_state_rank
                + ", resource_state_url = " + resource_state_url
        );
        ViewExposureLogUtils.INSTANCE.clickLog(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url);
    }

    /**
     * 资源位曝光
     */
    public static void exposureLog(View view
            , String resource_state_type
            , String resource_state_put_type
            , String resource_state_module
            , String resource_state_id
            , String resource_state_name
            , int resource_state_rank
            , String resource_state_url) {
        // Passes the same seven fields as clickLog, plus the view being exposed.
        ViewExposureLogUtils.INSTANCE.exposureLog(view, resource_state_type, resource_state_put_type, resource_state_module, resource_state_id, resource_state_name, resource_state_rank, resource_state_url);
    }
}
