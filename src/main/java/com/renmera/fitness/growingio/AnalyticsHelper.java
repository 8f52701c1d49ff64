package com.renmera.fitness.growingio;

import com.renmera.log.ThirdLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * The app's analytics events: each goes to the tracking SDKs through ThirdLog, its map as the
 * event's properties.
 */
public class AnalyticsHelper {

    public static void onEvent(String eventId) {
        ThirdLog.logTrack(eventId);
    }

    public static void onEvent(String eventId, Map<?, ?> properties) {
        JSONObject json = new JSONObject();
        if (properties != null) {
            for (Map.Entry<?, ?> entry : properties.entrySet()) {
                if (entry.getKey() != null) {
                    try {
                        json.put(String.valueOf(entry.getKey()), entry.getValue());
                    } catch (Exception ignored) {
                        // a value JSON can't hold (NaN) is left out
                    }
                }
            }
        }
        ThirdLog.logTrack(eventId, json);
    }

    /** Properties sent with every later event, e.g. the store the user looks at. */
    public static void registerSuperProperties(JSONObject properties) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
    }
}
