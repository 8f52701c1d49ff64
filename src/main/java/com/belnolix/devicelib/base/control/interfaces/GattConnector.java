package com.belnolix.devicelib.base.control.interfaces;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;

/**
 * 蓝牙连接接口
 *
 */
public interface GattConnector {

    /**
     * 根据BluetoothDevice对象连接
     *
     * @param bDevice BluetoothDevice
     * @param bGattCb BluetoothGattCallback
     * @return BluetoothGatt
     */
    BluetoothGatt connect(BluetoothDevice bDevice, BluetoothGattCallback bGattCb);

}
