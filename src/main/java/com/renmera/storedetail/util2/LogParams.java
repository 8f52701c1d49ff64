/*
 * Holds one lazily created, process-wide JSON object that collects log parameters until clear is
 * called. getLogJson returns null before the first addParams call and after clear.
 */
package com.renmera.storedetail.util2;

import org.json.JSONObject;

public class LogParams {
    private static LogParams instance;
    private JSONObject jsonObject;

    public static LogParams getInstance() {
        if (instance == null) {
            instance = new LogParams();
        }
        return instance;
    }

    /**
     * Creates the JSON object on first use. A repeated key overwrites its earlier value.
     */
    public void addParams(String key, String value) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject getLogJson() {
        return jsonObject;
    }

    public void clear() {
        jsonObject = null;
    }
}
