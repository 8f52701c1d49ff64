package com.belnolix.devicelib.base.control.interfaces;

import com.belnolix.devicelib.base.control.entity.ScanResult;

/**
 * 设备发现接口
 *
 */
public interface DeviceFinder {

    /**
     * 开始扫描发现设备
     *
     * @param resultCallback 发现设备回调扫描结果类
     */
    void findDevice(ScanResult resultCallback);

    /**
     * 取消扫描
     */
    void unFindDevice();

}
