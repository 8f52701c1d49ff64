package com.renmera.fitness.main.course3.camp.track;

import com.renmera.log.ThirdLog;
import com.renmera.log.ViewExposureLogUtils;
import com.renmera.sdk.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * The camp channel's tracking: each event is echoed to the debug log and handed to the tracking library.
 */
public final class CampLogger {

    private static final String TAG = "CampLogger";

    private CampLogger() {
    }

    public static void logTrack(String eventId) {
        LogUtils.d(TAG, eventId);
        ThirdLog.logTrack(eventId);
    }

    public static void logTrack(String eventId, JSONObject properties) {
        LogUtils.d(TAG, eventId + ", properties = " + properties);
        ThirdLog.logTrack(eventId, properties);
    }

    public static void clickLog(String resource_state_type, String resource_state_put_type, String resource_state_module,
                                String resource_state_id, String resource_state_name, int resource_state_rank, String resource_state_url) {
        LogUtils.d(TAG, "资源位点击：" + resource_state_module + ", " + resource_state_name + ", " + resource_state_url);
        ViewExposureLogUtils.INSTANCE.clickLog(resource_state_type, resource_state_put_type, resource_state_module, resource_state_id,
                resource_state_name, resource_state_rank, resource_state_url);
    }
}
