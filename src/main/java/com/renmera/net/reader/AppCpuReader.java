/*
 * Maps key "lk-cpu" to config value "appCPU" through one shared instance, loading it lazily on
 * read and storing each accepted write both in memory and through ConfigManager.
 */
package com.renmera.net.reader;

import android.text.TextUtils;
import com.renmera.sdk.common.config.ConfigManager;

public class AppCpuReader implements KeyValueReader {
    private static AppCpuReader instance;

    private String value;

    public static AppCpuReader getInstance() {
        if (instance == null) {
            instance = new AppCpuReader();
        }
        return instance;
    }

    private AppCpuReader() {
    }

    @Override
    public String getKey() {
        return "lk-cpu";
    }

    @Override
    public String getValue() {
        if (value == null) {
            value = ConfigManager.getValue("appCPU");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // TextUtils.isEmpty rejects both null and an empty string, so neither replaces the current
        // value.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        this.value = value;
        ConfigManager.setValue("appCPU", value);
    }
}
