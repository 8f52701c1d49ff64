package com.belnolix.devicelib.base.control.interfaces;

/**
 * 蓝牙连接状态接口，用于连接状态的回调
 *
 */
public interface StateListener {

    /**
     * 设备连接状态回调
     *
     * @param address String 连接的设备mac地址
     * @param state   int 连接的状态
     */
    void onStateChange(String address, int state);

    /**
     * Called with a device address and whether writes to it are enabled.
     */
    void onEnableWriteToDevice(String address, boolean enable);
}
