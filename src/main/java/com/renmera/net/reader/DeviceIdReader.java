/*
 * Serves config value "deviceId" under key "lk-devid" via one lazily built instance, caching it
 * after the first non-null read and writing each non-null update through ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class DeviceIdReader implements KeyValueReader {
    private static DeviceIdReader instance;

    private String value;

    public static DeviceIdReader getInstance() {
        if (instance == null) {
            instance = new DeviceIdReader();
        }
        return instance;
    }

    private DeviceIdReader() {
    }

    @Override
    public String getKey() {
        return "lk-devid";
    }

    @Override
    public String getValue() {
        // Once the value is cached, later calls return it without consulting ConfigManager.
        if (value == null) {
            value = ConfigManager.getValue("deviceId");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("deviceId", value);
    }
}
