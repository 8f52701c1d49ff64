/*
 * Describes a cadence sensor by the one service and characteristic pair it uses: the standard
 * Bluetooth Cycling Speed and Cadence service and its measurement characteristic.
 */
package com.belnolix.devicelib.cadence.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import java.util.HashMap;
import java.util.Map;

public class CadenceDevice extends BleDevice {

    public CadenceDevice() {
        super();
    }

    @Override
    public Map<String, DeviceUuid> getUUIDMap() {
        // The map is built once, on first use; CadenceNotifyManager looks up the key ID_1816_2A5B,
        // so the two must change together.
        if (uuidMap == null) {
            uuidMap = new HashMap<>();
            uuidMap.put("ID_1816_2A5B", new DeviceUuid("00001816-0000-1000-8000-00805f9b34fb",
                    "00002a5b-0000-1000-8000-00805f9b34fb"));
        }
        return uuidMap;
    }

}
