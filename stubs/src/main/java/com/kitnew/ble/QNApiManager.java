/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* the entry point hands out a scanner that finds no scale. */
package com.kitnew.ble;

import android.content.Context;

public class QNApiManager {
    private static QNBleApi api;

    public static synchronized QNBleApi getApi(Context context) {
        if (api == null) {
            api = new NoScaleBleApi();
        }
        return api;
    }

    /** No scale is reachable: a scan runs until it is stopped and reports nothing. */
    private static class NoScaleBleApi implements QNBleApi {
        private boolean scanning;

        @Override
        public boolean isScanning() {
            return scanning;
        }

        @Override
        public void startLeScan(String deviceName, String mac, QNBleScanCallback callback) {
            scanning = true;
        }

        @Override
        public void stopScan() {
            scanning = false;
        }

        @Override
        public void connectDevice(QNBleDevice device, String userId, int height, int gender, java.util.Date birthday, QNBleCallback callback) {
            callback.onCompete(QNBleCallback.ERROR_NO_DEVICE);
        }

        @Override
        public void disconnectDevice(String mac) {
        }
    }
}
