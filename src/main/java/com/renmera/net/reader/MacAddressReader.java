/*
 * Serves config value "macAddr" under key "lk-m" from one lazily created instance, holding a
 * memory copy that setValue refreshes while also writing to ConfigManager.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class MacAddressReader implements KeyValueReader {
    private static MacAddressReader instance;

    private String value;

    public static MacAddressReader getInstance() {
        if (instance == null) {
            instance = new MacAddressReader();
        }
        return instance;
    }

    private MacAddressReader() {
    }

    @Override
    public String getKey() {
        return "lk-m";
    }

    @Override
    public String getValue() {
        // The value is loaded only while the cache is null; a null load leaves it null for a later
        // retry.
        if (value == null) {
            value = ConfigManager.getValue("macAddr");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("macAddr", value);
    }
}
