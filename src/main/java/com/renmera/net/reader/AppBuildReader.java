/*
 * Serves config value "appBuild" under key "lk-appb" from a single lazily built instance, caching
 * the first non-null read and persisting every non-null write via ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class AppBuildReader implements KeyValueReader {
    private static AppBuildReader instance;

    private String value;

    public static AppBuildReader getInstance() {
        if (instance == null) {
            instance = new AppBuildReader();
        }
        return instance;
    }

    private AppBuildReader() {
    }

    @Override
    public String getKey() {
        return "lk-appb";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("appBuild");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // A null argument returns early, leaving both the cache and ConfigManager untouched.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("appBuild", value);
    }
}
