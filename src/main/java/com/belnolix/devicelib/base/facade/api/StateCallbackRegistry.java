package com.belnolix.devicelib.base.facade.api;

import com.belnolix.devicelib.base.connection.DeviceConnection;
import com.belnolix.devicelib.base.control.interfaces.StateListener;

/**
 * 设备监听状态回调注册表
 *
 */
public interface StateCallbackRegistry extends DeviceConnection {

    /**
     * 注册监听设备状态
     *
     * @param listener StateListener设备状态监听
     */
    boolean registerStateChangeCallback(StateListener listener);

    /**
     * 反注册监听设备状态
     *
     * @param listener StateListener设备状态监听
     */
    boolean unregistStateChangeCallback(StateListener listener);
}
