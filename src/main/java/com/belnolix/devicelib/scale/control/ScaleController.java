/*
 * Enables, when a scale connects, the notification channel that matches the protocol type held by
 * the ScaleManager singleton; the channel keys are the ones ScaleDevice builds.
 */
package com.belnolix.devicelib.scale.control;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.manage.BleControlManager;
import com.belnolix.devicelib.scale.api.ScaleManager;

import java.util.Map;

public class ScaleController extends BleControlManager {

    public ScaleController(Context context) {
        super(context);
    }

    @Override
    public void prepareNotifyChannel(BluetoothGatt gatt, BleDevice bleDevice) {
        Map<String, DeviceUuid> uuidMap = bleDevice.getUUIDMap();
        int protocolType = ScaleManager.getInstance().getProtocolType();
        // 协议类型 1：打开 FD00/FD19 通道
        if (protocolType == 1) {
            // Only types 1 and 2 are checked, so any other value leaves every channel in the map
            // closed; the flag is stored on the map entry the device returns.
            uuidMap.get("ID_FD00_FD19").setConnectOpen(true);

        }
        // 协议类型 2：打开 FC00/FC22 通道
        if (protocolType == 2) {
            uuidMap.get("ID_FC00_FC22").setConnectOpen(true);

        }
    }

    @Override
    public void afterNotifySuccess(BleDevice bleDevice) {

    }
}
