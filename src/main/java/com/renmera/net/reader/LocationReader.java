/*
 * Pairs key "lk-location" with config value "location" through one shared instance; getValue keeps
 * only a stored value that passes StringUtils.isNotBlank, whereas setValue accepts and saves any
 * non-null string.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.utils.StringUtils;

public class LocationReader implements KeyValueReader {
    private static LocationReader instance;

    private String value;

    public static LocationReader getInstance() {
        if (instance == null) {
            instance = new LocationReader();
        }
        return instance;
    }

    private LocationReader() {
    }

    @Override
    public String getKey() {
        return "lk-location";
    }

    @Override
    public String getValue() {
        if (value == null) {
            String temp = ConfigManager.getValue("location");
            // Otherwise the cache stays null and the method returns null, retrying storage on the
            // next call.
            if (StringUtils.isNotBlank(temp)){
                value = temp;
            }
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        // A blank string passed here is cached and later returned, because getValue only filters
        // what it reads from storage.
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("location", value);
    }
}
