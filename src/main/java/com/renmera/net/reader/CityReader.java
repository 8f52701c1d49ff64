/*
 * Pairs key "lk-city" with config value "city" in one shared instance; getValue caches only a
 * stored value that passes StringUtils.isNotBlank, while setValue saves any non-null string.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.utils.StringUtils;

public class CityReader implements KeyValueReader {
    private static CityReader instance;

    private String value;

    public static CityReader getInstance() {
        if (instance == null) {
            instance = new CityReader();
        }
        return instance;
    }

    private CityReader() {
    }

    @Override
    public String getKey() {
        return "lk-city";
    }

    @Override
    public String getValue() {
        if (value == null) {
            String temp = ConfigManager.getValue("city");
            // A stored value that fails this check leaves the cache null, so null is returned and
            // storage is read again next time.
            if (StringUtils.isNotBlank(temp)) {
                value = temp;
            }
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("city", value);
    }
}
