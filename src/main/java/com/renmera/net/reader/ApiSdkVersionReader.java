/*
 * Pairs key "lk-sdkv" with config value "apiSdk_v" in one shared instance; getValue loads and
 * caches it, and setValue updates the cache and storage together.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class ApiSdkVersionReader implements KeyValueReader {
    private static ApiSdkVersionReader instance;

    private String value;

    public static ApiSdkVersionReader getInstance() {
        if (instance == null) {
            instance = new ApiSdkVersionReader();
        }
        return instance;
    }

    private ApiSdkVersionReader() {
    }

    @Override
    public String getKey() {
        return "lk-sdkv";
    }

    @Override
    public String getValue() {
        // Only a non-null load is kept, so a missing entry is looked up again each time.
        if (null == value) {
            value = ConfigManager.getValue("apiSdk_v");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("apiSdk_v", value);
    }
}
