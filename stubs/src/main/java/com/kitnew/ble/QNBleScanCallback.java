/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* scan results. */
package com.kitnew.ble;

public interface QNBleScanCallback {
    void onCompete(int code);

    void onScan(QNBleDevice device);
}
