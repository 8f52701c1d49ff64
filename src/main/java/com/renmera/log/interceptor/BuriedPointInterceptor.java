/*
 * Base class whose four hooks for profile properties, super properties and tracked events all do
 * nothing, so subclasses override only the ones they need.
 */
package com.renmera.log.interceptor;

import org.json.JSONObject;

public abstract class BuriedPointInterceptor<T> {

    public void profileSet(JSONObject properties) {

    }

    public void registerSuperProperties(JSONObject properties) {

    }

    public void profileSetOnce(JSONObject properties) {

    }

    public void logTrack(String eventKey, JSONObject properties) {

    }
}
