/*
 * Maps key "lk-imei" to config value "imei" in one shared instance; getValue loads it lazily, and
 * setValue replaces the cached copy and persists it.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class ImeiReader implements KeyValueReader {
    private static ImeiReader instance;

    private String value;

    public static ImeiReader getInstance() {
        if (instance == null) {
            instance = new ImeiReader();
        }
        return instance;
    }

    private ImeiReader() {
    }

    @Override
    public String getKey() {
        return "lk-imei";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("imei");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null is rejected here; an empty string is still accepted and stored.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("imei", value);
    }
}
