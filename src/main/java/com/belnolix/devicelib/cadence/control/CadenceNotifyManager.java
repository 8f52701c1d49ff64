/*
 * When asked to prepare notify channels for a connected device, marks the cadence measurement
 * entry in that device's UUID map as one to open; nothing runs after notifications succeed.
 */
package com.belnolix.devicelib.cadence.control;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.manage.BleControlManager;

/**
 * Enables notifications on the cadence measurement characteristic.
 */
public class CadenceNotifyManager extends BleControlManager {

    public CadenceNotifyManager(Context context) {
        super(context);
    }

    @Override
    public void prepareNotifyChannel(BluetoothGatt bluetoothGatt, BleDevice device) {
        // The device must carry the ID_1816_2A5B entry, as CadenceDevice does; without it this
        // yields null and the next line throws.
        DeviceUuid uuidPack=device.getUUIDMap().get("ID_1816_2A5B");
        uuidPack.setConnectOpen(true);
    }

    @Override
    public void afterNotifySuccess(BleDevice device) {

    }

}
