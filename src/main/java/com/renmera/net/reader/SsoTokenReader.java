/*
 * Serves config value "key_app_sso_token" under key "lk-ssotoken" from one lazily created
 * instance, caching reads and writing non-null updates to memory and ConfigManager together.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class SsoTokenReader implements KeyValueReader {
    private static SsoTokenReader instance;

    private String value;

    public static SsoTokenReader getInstance() {
        if (instance == null) {
            instance = new SsoTokenReader();
        }
        return instance;
    }

    private SsoTokenReader() {
    }

    @Override
    public String getKey() {
        return "lk-ssotoken";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("key_app_sso_token");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null is ignored, so the existing value stays both in memory and in storage.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("key_app_sso_token", value);
    }
}
