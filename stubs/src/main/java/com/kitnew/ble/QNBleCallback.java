/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* connection and measurement events. */
package com.kitnew.ble;

import java.util.List;

public interface QNBleCallback {
    int ERROR_NO_DEVICE = 1;

    void onCompete(int code);

    void onConnectStart(QNBleDevice device);

    void onConnected(QNBleDevice device);

    void onDisconnected(QNBleDevice device, int status);

    void onReceivedData(QNBleDevice device, QNData data);

    void onReceivedStoreData(QNBleDevice device, List<QNData> list);

    void onDeviceModelUpdate(QNBleDevice device);

    void onUnsteadyWeight(QNBleDevice device, float weight);

    void onLowPower();
}
