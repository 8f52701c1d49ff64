package com.belnolix.devicelib.base.connection;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.ConnectOptions;

/**
 * 设备连接类，子类有DeviceController
 *
 */
public interface DeviceConnection {

    /**
     * 连接设备
     *
     * @param device 需要连接的设备
     */
    void connectDevice(BaseDevice device);

    /**
     * 连接设备
     *
     * @param device       需要连接的设备
     * @param connectExtra 连接设备额外的选项参数
     */
    void connectDevice(BaseDevice device, ConnectOptions connectExtra);

    /**
     * 打开通道去监听数据
     *
     * @param uuid   设备UUID
     * @param enable true:打开监听;false:关闭监听
     */
    int notifyByUUID(DeviceUuid uuid, boolean enable);

    /**
     * 直接向设备写数据
     *
     * @param uuid   设备UUID
     * @param values byte[]需要发送去设备的byte数组
     */
    boolean writeData(DeviceUuid uuid, byte[] values);

    /**
     * 断开设备连接
     */
    void disconnect(boolean needRemove);

    /**
     * 关闭设备连接
     */
    void closeDevice();

    /**
     * 刷新蓝牙设备缓存
     */
    boolean refreshDeviceCache();

    /**
     * 获取保存当前设备的mac address
     *
     * @return 保存当前设备的mac address
     */
    String getDeviceAddress();

    /**
     * 当前设备连接状态
     *
     * @return 当前设备连接状态
     */
    int getConnectState();

    /**
     * 判断是否已经打开通道
     *
     * @param channelName 通道名字
     * @return true：已经打开通道，false：未打开通道
     */
    boolean isOpenChannel(String channelName);
}
