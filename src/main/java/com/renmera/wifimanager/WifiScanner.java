package com.renmera.wifimanager;

import java.util.List;
import java.util.Map;

/**
 * Scans the Wi-Fi access points around. The map holds the last scan's access points by network
 * name (SSID); callers read it while holding its lock, as the scan writes it under the same lock.
 */
public interface WifiScanner {

    /** Whether Wi-Fi is on. */
    boolean isOpened();

    /** Starts a scan; its results replace the map's content when they arrive. */
    void scanWifi();

    Map<String, List<WifiAccessPoint>> getWifiMaps();
}
