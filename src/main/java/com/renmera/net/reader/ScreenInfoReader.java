/*
 * Pairs key "lk-screen" with config value "screen_info" through one shared instance that loads it
 * lazily and saves every non-null write to both memory and ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class ScreenInfoReader implements KeyValueReader {
    private static ScreenInfoReader instance;

    private String value;

    public static ScreenInfoReader getInstance() {
        if (instance == null) {
            instance = new ScreenInfoReader();
        }
        return instance;
    }

    private ScreenInfoReader() {
    }

    @Override
    public String getKey() {
        return "lk-screen";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("screen_info");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // An empty string passes this check and is stored like any other value.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("screen_info", value);
    }
}
