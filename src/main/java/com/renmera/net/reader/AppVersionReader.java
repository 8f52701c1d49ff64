/*
 * Serves config value "appVersion" under key "lk-appv" from one lazily created instance, loading
 * it on first read and saving each non-null write to both the cache and ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class AppVersionReader implements KeyValueReader {
    private static AppVersionReader instance;

    private String value;

    public static AppVersionReader getInstance() {
        if (instance == null) {
            instance = new AppVersionReader();
        }
        return instance;
    }

    private AppVersionReader() {
    }

    @Override
    public String getKey() {
        return "lk-appv";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("appVersion");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // A null argument returns early, leaving the cache and storage unchanged.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("appVersion", value);
    }
}
