/*
 * Defines the four service/characteristic UUID pairs a scale exposes, keyed by short channel names
 * that ScaleController looks up.
 */
package com.belnolix.devicelib.scale.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import java.util.HashMap;
import java.util.Map;

public class ScaleDevice extends BleDevice {
    @Override
    public Map<String, DeviceUuid> getUUIDMap() {
        // The map is built on the first call and the same map is returned afterwards, so flags set
        // on its entries, such as setConnectOpen, survive later calls.
        if (uuidMap == null) {
            uuidMap = new HashMap<>();
            uuidMap.put("ID_FD00_FD19", new DeviceUuid("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd19-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FD00_FD1A", new DeviceUuid("0000fd00-0000-1000-8000-00805f9b34fb", "0000fd1a-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FC00_FC22", new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc22-0000-1000-8000-00805f9b34fb"));
            uuidMap.put("ID_FC00_FC23", new DeviceUuid("0000fc00-0000-1000-8000-00805f9b34fb", "0000fc23-0000-1000-8000-00805f9b34fb"));
        }
        return uuidMap;
    }
}
