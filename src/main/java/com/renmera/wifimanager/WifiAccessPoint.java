package com.renmera.wifimanager;

import android.net.wifi.ScanResult;

/**
 * One access point of a Wi-Fi scan (the Wi-Fi door's store list sends the BSSIDs it sees).
 */
public class WifiAccessPoint {
    private final ScanResult scanResult;

    public WifiAccessPoint(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public String BSSID() {
        return scanResult.BSSID;
    }
}
