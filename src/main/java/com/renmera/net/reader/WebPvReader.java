/*
 * Pairs key "lk-webpv" with config value "web_pv" through one shared instance whose cache fills on
 * the first non-null read and is overwritten, along with storage, by setValue.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

public class WebPvReader implements KeyValueReader {
    private static WebPvReader instance;

    private String value;

    public static WebPvReader getInstance() {
        if (instance == null) {
            instance = new WebPvReader();
        }
        return instance;
    }

    private WebPvReader() {
    }

    @Override
    public String getKey() {
        return "lk-webpv";
    }

    @Override
    public String getValue() {
        // A null from ConfigManager is not cached, so it is fetched again the next time.
        if (value == null) {
            value = ConfigManager.getValue("web_pv");
        }
        return value;
    }

    @Override
    public void setValue(String value) {
        if (value == null) return;
        this.value = value;
        ConfigManager.setValue("web_pv", value);
    }
}
