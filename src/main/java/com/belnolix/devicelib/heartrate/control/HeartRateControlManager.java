/*
 * Heart-rate variant of the BLE control manager: before notifications start it flags which
 * channels in the device's UUID table should be opened.
 */
package com.belnolix.devicelib.heartrate.control;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.manage.BleControlManager;

import java.util.Map;

/**
 * 心率专用的控制管理
 */
public class HeartRateControlManager extends BleControlManager {


    public HeartRateControlManager(Context context) {
        super(context);

    }

    @Override
    public void prepareNotifyChannel(BluetoothGatt device, BleDevice bleDevice) {

        // Needs a device whose map has the FA20 and 2A37 keys, as HearRateMonitorDevice builds.
        // The entries are changed in place. FA21 is left as it is because the protocol only writes
        // to it.
        Map<String, DeviceUuid> uuidMap = bleDevice.getUUIDMap();
        DeviceUuid fa20 = uuidMap.get("ID_FA00_FA20");
        fa20.setConnectOpen(true);
        DeviceUuid ruuid_info = uuidMap.get("ID_180D_2A37");
        ruuid_info.setConnectOpen(true);
    }


    @Override
    public void afterNotifySuccess(BleDevice bleDevice) {

    }
}
