/*
 * Supplies the tracker's table of GATT service and characteristic UUID pairs, keyed as
 * ID_<service>_<characteristic>, which TrackerChannelManager reads when deciding which channels to
 * open.
 */
package com.belnolix.devicelib.tracker.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import java.util.HashMap;
import java.util.Map;

public class TrackerDevice extends BleDevice {
    @Override
    public Map<String, DeviceUuid> getUUIDMap() {
        // The map is built on the first call and kept in the inherited uuidMap, so later calls
        // return the same map, along with any open flags set on its entries.
        if(uuidMap == null) {
            uuidMap = new HashMap<>();

            // Standard Bluetooth Heart Rate service with its Heart Rate Measurement
            // characteristic.
            uuidMap.put("ID_180D_2A37", new DeviceUuid("0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb"));

            // FD00 service entries; FD19 is the one opened for protocol type 1.
            uuidMap.put("ID_FD00_FD19", new DeviceUuid("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FD00_FD1A", new DeviceUuid("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb"));

            // FC00 service entries; FC22 is the one opened for protocol type 2.
            uuidMap.put("ID_FC00_FC22", new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FC00_FC21", new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc21-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FC00_FC20", new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc20-0000-1000-8000-00805f9b34fb"));

            uuidMap.put("ID_FD00_FD18", new DeviceUuid("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd18-0000-1000-8000-00805f9b34fb"));
        }
        return uuidMap;
    }
}
