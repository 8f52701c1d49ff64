/*
 * Supplies the heart-rate strap's UUID table: the standard Heart Rate service 0x180D with its
 * measurement characteristic 0x2A37, plus vendor service 0xFA00 with characteristics FA20 and
 * FA21.
 */
package com.belnolix.devicelib.heartrate.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import java.util.HashMap;
import java.util.Map;

/**
 * 心率带设备，提供心率带的UUID映射
 */
public class HearRateMonitorDevice extends BleDevice {

    @Override
    public Map<String, DeviceUuid> getUUIDMap() {
        // Built only on the first call and kept in the inherited field, so every later call
        // returns the same map and edits to its entries persist.
        if (uuidMap == null) {
            uuidMap = new HashMap<>();
            uuidMap.put("ID_180D_2A37", new DeviceUuid("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FA00_FA20", new DeviceUuid("0000fa00-0000-1000-8000-00805f9b34fb", "0000fa20-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FA00_FA21", new DeviceUuid("0000fa00-0000-1000-8000-00805f9b34fb", "0000fa21-0000-1000-8000-00805f9b34fb"));
        }
        return uuidMap;
    }
}
