package com.renmera.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes the {@link WifiScanner} on the system's Wi-Fi service.
 */
public class WifiManagerFactory {

    public static WifiScanner create(Context context) {
        return new SystemWifiScanner(context.getApplicationContext());
    }

    private static class SystemWifiScanner implements WifiScanner {
        private final Context context;
        private final WifiManager wifiManager;
        private final Map<String, List<WifiAccessPoint>> wifiMaps = new HashMap<>();
        private boolean receiverRegistered;

        private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                readResults();
            }
        };

        SystemWifiScanner(Context context) {
            this.context = context;
            this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        }

        private State state() {
            switch (wifiManager.getWifiState()) {
                case WifiManager.WIFI_STATE_ENABLING:
                    return State.ENABLING;
                case WifiManager.WIFI_STATE_ENABLED:
                    return State.ENABLED;
                case WifiManager.WIFI_STATE_DISABLING:
                    return State.DISABLING;
                case WifiManager.WIFI_STATE_DISABLED:
                    return State.DISABLED;
                default:
                    return State.UNKNOWN;
            }
        }

        @Override
        public boolean isOpened() {
            return wifiManager != null && state() == State.ENABLED;
        }

        @Override
        public void scanWifi() {
            if (wifiManager == null) {
                return;
            }
            if (!receiverRegistered) {
                context.registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                receiverRegistered = true;
            }
            readResults();
            wifiManager.startScan();
        }

        private void readResults() {
            List<ScanResult> results = wifiManager.getScanResults();
            synchronized (wifiMaps) {
                wifiMaps.clear();
                if (results == null) {
                    return;
                }
                for (ScanResult result : results) {
                    List<WifiAccessPoint> aps = wifiMaps.get(result.SSID);
                    if (aps == null) {
                        aps = new ArrayList<>();
                        wifiMaps.put(result.SSID, aps);
                    }
                    aps.add(new WifiAccessPoint(result));
                }
            }
        }

        @Override
        public Map<String, List<WifiAccessPoint>> getWifiMaps() {
            return wifiMaps;
        }
    }
}
