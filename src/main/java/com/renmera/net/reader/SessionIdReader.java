/*
 * Serves config value "sid" under key "lk-sid" via one lazily built instance; getValue caches the
 * loaded value, and setValue overwrites the cache and storage together.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class SessionIdReader implements KeyValueReader {
    private static SessionIdReader instance;

    private String value;

    /**
     * The object is created on the first call, and every later call returns that same object.
     */
    public static SessionIdReader getInstance() {
        if (instance == null) {
            instance = new SessionIdReader();
        }
        return instance;
    }

    private SessionIdReader() {
    }

    @Override
    public String getKey() {
        return "lk-sid";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("sid");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("sid", value);
    }
}
