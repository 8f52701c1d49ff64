/*
 * Pairs key "lk-ext" with config value "key_app_extend", caching it in one lazily created instance
 * and writing non-null updates through to ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class AppExtendReader implements KeyValueReader {
    private static AppExtendReader instance;

    private String value;

    public static AppExtendReader getInstance() {
        if (instance == null) {
            instance = new AppExtendReader();
        }
        return instance;
    }

    private AppExtendReader() {
    }

    @Override
    public String getKey() {
        return "lk-ext";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("key_app_extend");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null is ignored here; any other string, including an empty one, replaces the value.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("key_app_extend", value);
    }
}
