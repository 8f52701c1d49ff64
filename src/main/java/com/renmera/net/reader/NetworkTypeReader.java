/*
 * Serves config value "netType" under key "lk-network" from one lazily created instance, and
 * caches the first non-null read.
 */
package com.renmera.net.reader;

import com.renmera.sdk.common.config.ConfigManager;

/**
 * 网络类型只从存储读取，setValue 只更新内存中的值
 */
public class NetworkTypeReader implements KeyValueReader {
    private static NetworkTypeReader instance;

    private String value;

    public static NetworkTypeReader getInstance() {
        if (instance == null) {
            instance = new NetworkTypeReader();
        }
        return instance;
    }

    private NetworkTypeReader() {
    }

    @Override
    public String getKey() {
        return "lk-network";
    }

    @Override
    public String getValue() {
        // The assignment inside the conditional fills the cache; a null load is returned and
        // retried on the next call.
        return value != null ? value : (value = ConfigManager.getValue("netType"));
    }

    @Override
    public void setValue(String value) {
        // A null argument returns early and keeps the current cached value.
        if (value == null) {
            return;
        }
        // 缓存读取即可
        this.value = value;
    }
}
