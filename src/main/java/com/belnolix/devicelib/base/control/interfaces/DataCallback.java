package com.belnolix.devicelib.base.control.interfaces;

import java.util.UUID;

/**
 * 设备数据回调接口， 回调到协议层处理，解析和组包
 *
 */
public interface DataCallback {
    /**
     * 有设备数据返回上来,并回调到协议层，开始解析数据
     *
     * @param values  byte [] 返回的数据
     * @param charUUID UUID 当前通道字段
     * @param address     String 当前的设备mac地址
     */
    void onDataToApp(byte[] values, UUID charUUID, String address);


    /**
     * 组包后的数据向设备写数据
     *
     * @param values  byte[] 写数据
     * @param address String 当前设备的mac地址
     * @return boolean true：成功，false：失败
     */
    boolean onDataToDevice(byte[] values, String address);

}
