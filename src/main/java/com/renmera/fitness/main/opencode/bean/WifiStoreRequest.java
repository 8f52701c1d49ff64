package com.renmera.fitness.main.opencode.bean;

import java.util.List;

/**
 * The Wi-Fi networks around, as the store list by Wi-Fi asks with them.
 */
public class WifiStoreRequest {
    private List<WifiStoreItem> data;

    public List<WifiStoreItem> getData() {
        return data;
    }

    public void setData(List<WifiStoreItem> data) {
        this.data = data;
    }
}
