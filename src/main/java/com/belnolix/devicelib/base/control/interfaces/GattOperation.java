package com.belnolix.devicelib.base.control.interfaces;

import android.bluetooth.BluetoothGattCallback;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;

import java.util.UUID;

/**
 * 蓝牙Gatt的一些操作接口
 *
 */
public interface GattOperation {
    /**
     * 根据地址连接蓝牙设备
     */
    boolean connect(String address, BluetoothGattCallback gattCallback);

    /**
     * 断开蓝牙连接
     */
    void disconnect();

    /**
     * 刷新蓝牙设备缓存
     */
    boolean refreshDeviceCache();

    /**
     * 关闭设备
     */
    void closeDevice();

    /**
     * 打开通道或关闭通道
     *
     * @param uuid         设备UUID
     * @param turnOnOrOff  true：打开通道，false：关闭通道
     */
    int notifyByUUID(DeviceUuid uuid, boolean turnOnOrOff);

    /**
     * 写数据到设备
     *
     * @param values 需要写的byte数组
     */
    boolean writeData(byte[] values, UUID serviceUUID, UUID characterUUID);
}
