/*
 * BLE control manager for the jump device. When notifications are being prepared, it marks the
 * jump notify channel to be opened. It does nothing after notify succeeds.
 */
package com.belnolix.devicelib.jump.control;

import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.belnolix.devicelib.base.control.entity.BleDevice;
import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.manage.BleControlManager;

public class JumpControlManager extends BleControlManager {
    public JumpControlManager(Context context) {
        super(context);
    }

    @Override
    public void prepareNotifyChannel(BluetoothGatt gatt, BleDevice bleDevice) {
        // The key must match the one JumpDevice puts in its UUID map; otherwise get yields null
        // and setConnectOpen cannot run.
        DeviceUuid notifyUuid = bleDevice.getUUIDMap().get("ID_JUMP_FC00_FC25");
        notifyUuid.setConnectOpen(true);
    }

    @Override
    public void afterNotifySuccess(BleDevice bleDevice) {
    }
}
