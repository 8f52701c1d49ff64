package com.renmera.fitness.main.opencode.bean;

import java.util.List;

/**
 * One Wi-Fi network the phone sees (its name) with the BSSIDs of its access points; the Wi-Fi
 * door's store list sends these to find the stores around.
 */
public class WifiStoreItem {
    private String ssid;
    private List<String> bssids;

    public WifiStoreItem(String ssid, List<String> bssids) {
        this.ssid = ssid;
        this.bssids = bssids;
    }

    public String getSsid() {
        return ssid;
    }

    public List<String> getBssids() {
        return bssids;
    }
}
