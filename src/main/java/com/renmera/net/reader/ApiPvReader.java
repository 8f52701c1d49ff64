/*
 * Pairs key "lk-pv" with the "api_pv" config value in one lazily created shared instance, caching
 * reads and writing non-null updates through ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class ApiPvReader implements KeyValueReader {
    private static ApiPvReader instance;

    private String value;

    public static ApiPvReader getInstance() {
        if (instance == null) {
            instance = new ApiPvReader();
        }
        return instance;
    }

    private ApiPvReader() {
    }

    @Override
    public String getKey() {
        return "lk-pv";
    }

    @Override
    public String getValue() {
        // A null from ConfigManager is not cached, so storage is read again on the next call.
        if (value == null) {
            value = ConfigManager.getValue("api_pv");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("api_pv", value);
    }
}
