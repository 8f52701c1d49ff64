/*
 * Maps key "lk-imsi" to config value "imsi" with one shared instance that caches the first
 * non-null read and persists non-null writes through ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class ImsiReader implements KeyValueReader {
    private static ImsiReader instance;

    private String value;

    public static ImsiReader getInstance() {
        if (instance == null) {
            instance = new ImsiReader();
        }
        return instance;
    }

    private ImsiReader() {
    }

    @Override
    public String getKey() {
        return "lk-imsi";
    }

    @Override
    public String getValue() {
        // Storage is queried again on each call for as long as it keeps returning null.
        if (value == null) {
            value = ConfigManager.getValue("imsi");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("imsi", value);
    }
}
