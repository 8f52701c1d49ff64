/* Stand-in for the QN body-scale BLE SDK (com.kitnew.ble, a vendor jar not on Maven Central): a device, not rebuilt; */
/* one measurement, its items in the scale's order. */
package com.kitnew.ble;

import java.util.ArrayList;
import java.util.List;

public class QNData {
    private final List<QNItemData> all = new ArrayList<>();

    public List<QNItemData> getAll() {
        return all;
    }

    public int size() {
        return all.size();
    }
}
