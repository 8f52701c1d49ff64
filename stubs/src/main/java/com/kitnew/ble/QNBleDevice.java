/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* a found scale. */
package com.kitnew.ble;

public class QNBleDevice {
    private final String deviceName;
    private final String mac;

    public QNBleDevice(String deviceName, String mac) {
        this.deviceName = deviceName;
        this.mac = mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }
}
