/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* one measured value. */
package com.kitnew.ble;

public class QNItemData {
    public int type;
    public float value;
}
