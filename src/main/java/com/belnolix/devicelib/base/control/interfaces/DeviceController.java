package com.belnolix.devicelib.base.control.interfaces;

import com.belnolix.devicelib.base.connection.DeviceConnection;

/**
 * 设备控制接口
 *
 */
public interface DeviceController extends DeviceConnection {

    /**
     * 注册控制回调通道状态
     *
     * @param callback StateListener
     */
    void setStateChangeCallback(StateListener callback);

    /**
     * 更新当前设备状态
     *
     * @param stateType 状态
     */
    void updateDeviceState(int stateType);

    /**
     * 向设备写数据
     *
     * @param address mac 蓝牙地址
     * @param values  byte[] 需要写的数据
     */
    boolean writeData(String address, byte[] values);

}
