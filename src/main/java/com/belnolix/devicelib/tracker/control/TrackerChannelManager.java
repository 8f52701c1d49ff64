/*
 * Chooses which notify channels of a tracker to open by flagging entries in the device's UUID map.
 * The choice depends on the services that the GATT connection offers and on the protocol type read
 * from TrackerManager.
 */
package com.belnolix.devicelib.tracker.control;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.manage.BleControlManager;
import com.belnolix.devicelib.tracker.api.TrackerManager;

import java.util.Map;

public class TrackerChannelManager extends BleControlManager {

    public TrackerChannelManager(Context context) {
        super(context);
    }

    @Override
    public void prepareNotifyChannel(BluetoothGatt bluetoothGatt, BleDevice bleDevice) {
        Map<String, DeviceUuid> uuidMap = bleDevice.getUUIDMap();

        // The heart rate channel opens only when both the 180D service and its 2A37 characteristic
        // exist on the connected device; otherwise its flag is left unchanged.
        DeviceUuid deviceUuid_180d_2a37 = uuidMap.get("ID_180D_2A37");

        BluetoothGattService gattService = bluetoothGatt.getService(deviceUuid_180d_2a37.getServiceUUID());
        if(gattService != null && gattService.getCharacteristic(deviceUuid_180d_2a37.getCharacterUUID()) != null) {
            deviceUuid_180d_2a37.setConnectOpen(true);
        }

        // Type 1 opens the FD00/FD19 channel and type 2 opens FC00/FC22, neither checked against
        // the GATT services; any other value opens neither. The keys must exist in the map, as
        // they do in TrackerDevice.
        int protocolType = TrackerManager.getInstance().getProtocolType();

        if(protocolType == 1) {
            DeviceUuid deviceUuid_fd00_fd19 = uuidMap.get("ID_FD00_FD19");
            deviceUuid_fd00_fd19.setConnectOpen(true);
        }

        if(protocolType == 2) {
            DeviceUuid deviceUuid_fc00_fc22 = uuidMap.get("ID_FC00_FC22");
            deviceUuid_fc00_fc22.setConnectOpen(true);
        }
    }

    /**
     * No further step runs once notifications are enabled.
     */
    @Override
    public void afterNotifySuccess(BleDevice bleDevice) {}
}
