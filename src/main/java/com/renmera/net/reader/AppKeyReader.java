/*
 * Serves config value "appKey" under key "lk-appkey" through one shared instance whose cache is
 * filled on first read and overwritten, along with storage, by setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class AppKeyReader implements KeyValueReader {
    private static AppKeyReader instance;

    private String value;

    public static AppKeyReader getInstance() {
        if (instance == null) {
            instance = new AppKeyReader();
        }
        return instance;
    }

    private AppKeyReader() {
    }

    @Override
    public String getKey() {
        return "lk-appkey";
    }

    @Override
    public String getValue() {
        // A null result is not remembered, so later calls query ConfigManager again.
        if (value == null) {
            value = ConfigManager.getValue("appKey");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("appKey", value);
    }
}
