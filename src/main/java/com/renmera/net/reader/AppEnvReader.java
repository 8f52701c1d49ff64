/*
 * Keeps config value "appEnv" under key "lk-env" in one shared instance; reads are cached after
 * the first non-null load, and writes go to memory and ConfigManager.
 */
package com.renmera.net.reader;

import android.text.TextUtils;
import com.renmera.sdk.common.config.ConfigManager;

public class AppEnvReader implements KeyValueReader {
    private static AppEnvReader instance;

    private String value;

    public static AppEnvReader getInstance() {
        if (instance == null) {
            instance = new AppEnvReader();
        }
        return instance;
    }

    private AppEnvReader() {
    }

    @Override
    public String getKey() {
        return "lk-env";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("appEnv");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // Null and empty strings are both dropped here, not only null.
        if(TextUtils.isEmpty(value)) return;
        this.value = value;
        ConfigManager.setValue("appEnv", value);
    }
}
