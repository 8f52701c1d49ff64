/*
 * Lazily created singleton interceptor, typed with SensorsConfig. Each overridden method calls the
 * base class implementation first and then passes the same arguments to the matching Sensors SDK
 * call, so events, profile updates and super properties reach both the base class and the SDK.
 */
package com.renmera.renmera_sensors_data.interceptor;

import android.content.Context;

import com.renmera.renmera_sensors_data.SensorsConfig;
import com.renmera.log.interceptor.BuriedPointInterceptor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public class SensorsInterceptor extends BuriedPointInterceptor<SensorsConfig> {

    /**
     * Set by initProfile and held by the static singleton from then on.
     */
    private Context mContext;

    private SensorsInterceptor() {

    }

    private static SensorsInterceptor instance = null;

    /**
     * The lock and the second null check stop two threads from each creating an instance on the
     * first call.
     */
    public static SensorsInterceptor getInstance() {
        if (instance == null) {
            synchronized (SensorsInterceptor.class) {
                if (instance == null) {
                    instance = new SensorsInterceptor();
                }
            }
        }
        return instance;
    }

    public void initProfile(Context context) {
        this.mContext = context;
    }

    @Override
    public void logTrack(String eventName, JSONObject jsonObject) {
        // The base class runs before the SDK receives the event, so any work it does on the JSON
        // object happens first.
        super.logTrack(eventName, jsonObject);
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
    }

    @Override
    public void profileSet(JSONObject properties) {
        super.profileSet(properties);
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }

    @Override
    public void profileSetOnce(JSONObject properties) {
        super.profileSetOnce(properties);
        SensorsDataAPI.sharedInstance().profileSetOnce(properties);
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        super.registerSuperProperties(superProperties);
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    }
}
