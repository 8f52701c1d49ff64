package com.belnolix.devicelib.log;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.belnolix.devicelib.DeviceLib;

/**
 * Access to the phone's Bluetooth adapter.
 */
public class BluetoothUtil {

    /**
     * The adapter of the library context's BluetoothManager; null when the phone has none.
     */
    public static BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = (BluetoothManager) DeviceLib.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }
}
