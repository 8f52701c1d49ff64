/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* the scanner and connection calls the app makes. */
package com.kitnew.ble;

import java.util.Date;

public interface QNBleApi {
    boolean isScanning();

    void startLeScan(String deviceName, String mac, QNBleScanCallback callback);

    void stopScan();

    void connectDevice(QNBleDevice device, String userId, int height, int gender, Date birthday, QNBleCallback callback);

    void disconnectDevice(String mac);
}
