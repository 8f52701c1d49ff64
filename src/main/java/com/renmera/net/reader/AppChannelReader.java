/*
 * Serves "appChannel" from ConfigManager under key "lk-channel", holding it in a memory cache that
 * setValue refreshes and persists in the same call.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class AppChannelReader implements KeyValueReader {
    private static AppChannelReader instance;

    private String value;

    /**
     * The instance is built on the first call, and the same one is returned on every later call.
     */
    public static AppChannelReader getInstance() {
        if (instance == null) {
            instance = new AppChannelReader();
        }
        return instance;
    }

    private AppChannelReader() {
    }

    @Override
    public String getKey() {
        return "lk-channel";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("appChannel");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("appChannel", value);
    }
}
