/*
 * Maps key "lk-sign" to config value "sign" in one shared instance that caches the first non-null
 * read and persists each non-null write through ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class SignReader implements KeyValueReader {
    private static SignReader instance;

    private String value;

    public static SignReader getInstance() {
        if (instance == null) {
            instance = new SignReader();
        }
        return instance;
    }

    private SignReader() {
    }

    @Override
    public String getKey() {
        return "lk-sign";
    }

    @Override
    public String getValue() {
        // While ConfigManager keeps returning null, every call repeats the lookup instead of
        // caching.
        if (value == null) {
            value = ConfigManager.getValue("sign");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("sign", value);
    }
}
