/*
 * Jump BLE device that describes its single notify channel as a pair of UUID strings, under the
 * key that JumpControlManager looks up.
 */
package com.belnolix.devicelib.jump.control;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import java.util.HashMap;
import java.util.Map;

public class JumpDevice extends BleDevice {
    @Override
    public Map<String, DeviceUuid> getUUIDMap() {
        // The map is built on the first call and then reused, so every later call returns the same
        // map.
        if (uuidMap == null) {
            uuidMap = new HashMap<>();
            uuidMap.put("ID_JUMP_FC00_FC25", new DeviceUuid("8fc3fc00-f21d-11e3-976c-0002a5d5c51b", "8fc3fc25-f21d-11e3-976c-0002a5d5c51b"));
        }
        return uuidMap;
    }
}
