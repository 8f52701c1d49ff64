/*
 * Fans analytics calls out to registered BuriedPointInterceptor instances, chosen by a bit mask.
 * Interceptors live in a shared static map keyed by a single type bit and are looked up at call
 * time. One must be registered through addBuriedPointInterceptor before calls for that bit do
 * anything; bits with no interceptor are silently skipped. Event and exposure calls may reach both
 * the SENSORS and VOLCANO interceptors, while profile and super-property calls only ever reach
 * SENSORS. Exposure tracking hands a callback to LKViewExposure, which later merges exposure data
 * into the event properties before forwarding.
 */
package com.renmera.log;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.renmera.log.exposure.LKViewExposure;
import com.renmera.log.interceptor.BuriedPointInterceptor;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ThirdLog {

    /**
     * Each type is one bit so callers can OR them; THIRD_TYPE_SENSORS | THIRD_TYPE_VOLCANO is 3
     * and reaches both interceptors.
     */
    public static final int THIRD_TYPE_SENSORS = 0b000001;
    public static final int THIRD_TYPE_VOLCANO = 0b000010;
    /**
     * 15 is 0b1111 and only the two lowest bits are tested below, so 15 & 1 == 1 and 15 & 2 == 2
     * send to both, while the higher bits have no effect here.
     */
    public static final int THIRD_TYPE_ALL = 15;


    /**
     * Lookups only ever use THIRD_TYPE_SENSORS or THIRD_TYPE_VOLCANO as the key, so an interceptor
     * stored under a combined value such as THIRD_TYPE_ALL is never reached.
     */
    public static HashMap<Integer, BuriedPointInterceptor> buriedPointInterceptorMap = new HashMap<>();

    public static void logTrack(String eventId) {
        logTrack(eventId, null);
    }

    /**
     * Without a type, events go only to the SENSORS interceptor.
     */
    public static void logTrack(@NonNull String eventId, @Nullable JSONObject json) {
        logTrack(THIRD_TYPE_SENSORS, eventId, json);
    }

    /**
     * Each bit is tested on its own, so SENSORS is called before VOLCANO when both are set; type 0
     * or a missing interceptor makes the call a no-op.
     */
    public static void logTrack(int type, @NonNull String eventId, @Nullable JSONObject json) {
        if ((type & THIRD_TYPE_SENSORS) == THIRD_TYPE_SENSORS) {
            BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_SENSORS);
            if (buriedPointInterceptor != null) {
                buriedPointInterceptor.logTrack(eventId, json);
            }
        }

        if ((type & THIRD_TYPE_VOLCANO) == THIRD_TYPE_VOLCANO) {
            BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_VOLCANO);
            if (buriedPointInterceptor != null) {
                buriedPointInterceptor.logTrack(eventId, json);
            }
        }
    }

    public static void viewExposureTrack(@Nullable View view, @NonNull String eventId, @Nullable JSONObject json) {
        // All convenience overloads funnel into the seven-argument form with a pushThreshold of 0
        // and either json or lkLogDynamicProperties left null.
        viewExposureTrack(THIRD_TYPE_SENSORS, view, null, eventId, json, null, 0);
    }

    public static void viewExposureTrack(@NonNull View view, @NonNull String eventId, @Nullable LkLogDynamicProperties lkLogDynamicProperties) {
        viewExposureTrack(THIRD_TYPE_SENSORS, view, null, eventId, null, lkLogDynamicProperties, 0);
    }

    public static void viewExposureTrack(int type, @NonNull View view, @NonNull String eventId, @Nullable JSONObject json) {
        viewExposureTrack(type, view, null, eventId, json, null, 0);
    }

    public static void viewExposureTrack(int type, @NonNull View view, @NonNull String eventId, @Nullable LkLogDynamicProperties lkLogDynamicProperties) {
        viewExposureTrack(type, view, null, eventId, null, lkLogDynamicProperties, 0);
    }

    public static void viewExposureTrack(@NonNull View view, @Nullable LifecycleOwner lifecycleOwner, @NonNull String eventId, @Nullable JSONObject json) {
        viewExposureTrack(THIRD_TYPE_SENSORS, view, lifecycleOwner, eventId, json, null, 0);
    }

    public static void viewExposureTrack(@NonNull View view, @Nullable LifecycleOwner lifecycleOwner, @NonNull String eventId, @Nullable LkLogDynamicProperties lkLogDynamicProperties) {
        viewExposureTrack(THIRD_TYPE_SENSORS, view, lifecycleOwner, eventId, null, lkLogDynamicProperties, 0);
    }

    public static void viewExposureTrack(int type, @NonNull View view, @Nullable LifecycleOwner lifecycleOwner, @NonNull String eventId, @Nullable JSONObject json) {
        viewExposureTrack(type, view, lifecycleOwner, eventId, json, null, 0);
    }

    public static void viewExposureTrack(int type, @NonNull View view, @Nullable LifecycleOwner lifecycleOwner, @NonNull String eventId, @Nullable LkLogDynamicProperties lkLogDynamicProperties) {
        viewExposureTrack(type, view, lifecycleOwner, eventId, null, lkLogDynamicProperties, 0);
    }

    /**
     * Nothing is sent immediately: the view, lifecycle owner, event id, json and threshold are
     * registered with LKViewExposure, and logging happens only when it invokes onExposure.
     */
    public static void viewExposureTrack(int type, @NonNull View view, @Nullable LifecycleOwner lifecycleOwner, @NonNull String eventId, @Nullable JSONObject json, @Nullable LkLogDynamicProperties lkLogDynamicProperties, float pushThreshold) {
        LKViewExposure.setProperties(view, lifecycleOwner, eventId, json, new LKViewExposure.ExposureCallBack() {
            @Override
            public void onExposure(JSONObject dynamicProperties) {
                // A null payload drops the event instead of sending the base properties alone.
                if (dynamicProperties == null) {
                    return;
                }

                try {
                    // The static json wins; lkLogDynamicProperties is consulted only when json is
                    // null and is fetched anew on each exposure, and if it also yields null
                    // nothing is sent.
                    JSONObject properties = json;
                    if (properties == null) {
                        properties = lkLogDynamicProperties.getDynamicProperties();
                    }
                    if (properties == null) {
                        return;
                    }
                    // Exposure keys are written into the properties object itself, overwriting
                    // same-named keys, so the caller's json or the object from
                    // getDynamicProperties keeps these values afterwards.
                    Iterator<String> sIterator = dynamicProperties.keys();
                    while (sIterator.hasNext()) {
                        String key = sIterator.next();
                        properties.put(key, dynamicProperties.get(key));
                    }

                    if ((type & THIRD_TYPE_SENSORS) == THIRD_TYPE_SENSORS) {
                        BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_SENSORS);
                        if (buriedPointInterceptor != null) {
                            buriedPointInterceptor.logTrack(eventId, properties);
                        }
                    }

                    if ((type & THIRD_TYPE_VOLCANO) == THIRD_TYPE_VOLCANO) {
                        BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_VOLCANO);
                        if (buriedPointInterceptor != null) {
                            buriedPointInterceptor.logTrack(eventId, properties);
                        }
                    }
                } catch (Exception e) {
                    // Any exception inside the callback, including JSONException from get or put,
                    // is printed and the event dropped, so it never propagates back into
                    // LKViewExposure.
                    e.printStackTrace();
                }
            }

        }, pushThreshold);

    }

    public static void profileSet(JSONObject jsonObject) {
        profileSet(THIRD_TYPE_SENSORS, jsonObject);
    }

    /**
     * Only the SENSORS bit is tested, so THIRD_TYPE_VOLCANO alone does nothing; the same holds for
     * profileSetOnce and registerSuperProperties.
     */
    public static void profileSet(int type, JSONObject jsonObject) {
        if ((type & THIRD_TYPE_SENSORS) == THIRD_TYPE_SENSORS) {
            BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_SENSORS);
            if (buriedPointInterceptor != null) {
                buriedPointInterceptor.profileSet(jsonObject);
            }
        }
    }

    public static void profileSetOnce(JSONObject jsonObject) {
        profileSetOnce(THIRD_TYPE_SENSORS, jsonObject);
    }

    public static void profileSetOnce(int type, JSONObject jsonObject) {
        if ((type & THIRD_TYPE_SENSORS) == THIRD_TYPE_SENSORS) {
            BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_SENSORS);
            if (buriedPointInterceptor != null) {
                buriedPointInterceptor.profileSetOnce(jsonObject);
            }
        }
    }

    public static void registerSuperProperties(JSONObject jsonObject) {
        registerSuperProperties(THIRD_TYPE_SENSORS, jsonObject);
    }

    public static void registerSuperProperties(int type, JSONObject jsonObject) {
        if ((type & THIRD_TYPE_SENSORS) == THIRD_TYPE_SENSORS) {
            BuriedPointInterceptor buriedPointInterceptor = buriedPointInterceptorMap.get(THIRD_TYPE_SENSORS);
            if (buriedPointInterceptor != null) {
                buriedPointInterceptor.registerSuperProperties(jsonObject);
            }
        }
    }

    /**
     * A null interceptor is ignored and leaves any existing registration in place; a second one
     * for the same Type replaces the first.
     */
    public static void addBuriedPointInterceptor(int Type, BuriedPointInterceptor buriedPointInterceptor) {
        if (buriedPointInterceptor == null) {
            return;
        }

        buriedPointInterceptorMap.put(Type, buriedPointInterceptor);
    }
}
