/*
 * Base for device protocols that receive raw device data and forward it upward, and send commands
 * back down. Incoming bytes enter through onDeviceData, which passes them to the registered
 * AnalyzerCallback first and then to onDataToApp. Decoded results go up through onAnalyzedData,
 * and outgoing commands pass through onDataToDevice to the DataCallback. Both callbacks are
 * mutable fields set by the constructor or the setters, and subclasses must implement
 * initProtocol.
 */
package com.belnolix.devicelib.base.protocol;

import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceController;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;

import java.util.UUID;

/**
 * 定义了协议
 * 通过dataChangeCallBack下发数据
 * 通过protocolDataCallback发送数据回app
 */
public abstract class BaseProtocol implements DataCallback, AnalyzerCallback {
    public static final int NEW_PROTOCOL = 1;//新版本协议

    public static final int OLD_PROTOCOL = 2;//老版本协议

    /**
     * Stored for subclasses; nothing in this class reads it.
     */
    protected DeviceController controllerOperation;

    /**
     * Defaults to NEW_PROTOCOL, so isNewProtocol returns true until OLD_PROTOCOL is set.
     */
    protected int protocolType = NEW_PROTOCOL;

    protected AnalyzerCallback protocolDataCallback;

    protected DataCallback dataChangeCallBack;//请求发送的回调

    public BaseProtocol() {
    }

    public BaseProtocol(AnalyzerCallback protocolDataCallback,DataCallback dataChangeCallBack) {
        this.protocolDataCallback = protocolDataCallback;
        this.dataChangeCallBack = dataChangeCallBack;
    }

    /**
     * 获取当前协议类型
     */
    public int getProtocolType() {
        return protocolType;
    }

    /**
     * 设置协议类型
     */
    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    /**
     * Any value other than OLD_PROTOCOL counts as new, so an unknown value such as 0 or 3 also
     * returns true.
     */
    public boolean isNewProtocol() {
        return protocolType != OLD_PROTOCOL;
    }

    /**
     * app层接收到Gatt的原始数据 处理后由此回调发给Ctrl
     */
    public void setProtocolDataCallback(AnalyzerCallback protocolDataCallback) {
        this.protocolDataCallback = protocolDataCallback;
    }

    /**
     * app层发送到指令给ble 或者接收到指定为下发指令 处理后由此回调发给Gatt
     */
    public void setDataChangeCallBack(DataCallback dataChangeCallBack) {
        this.dataChangeCallBack = dataChangeCallBack;
    }

    /**
     * 设置服务控制接口，主要用于操作设备的命令
     */
    public void setControllerOperation(DeviceController controllerOperation) {
        this.controllerOperation = controllerOperation;
    }

    /**
     * 接收到Gatt的原始数据， 进一步处理分析
     * 1、通过protocolDataCallback 发送给如：Ctrl内部处理
     * 2、再交由onDataToApp 内部自身处理
     */
    @Override
    public void onDeviceData(byte[] data, UUID uuid, String address) {
        if (protocolDataCallback != null) {
            protocolDataCallback.onDeviceData(data, uuid, address);
        }
        // Runs whether or not protocolDataCallback is set, and always after it, so the subclass
        // sees the data second.
        onDataToApp(data, uuid, address);
    }

    /**
     * 接收到数据解析成功，通过protocolDataCallback转发
     */
    @Override
    public void onAnalyzedData(int deviceType, int dataType, Object data) {
        if (protocolDataCallback != null) {
            protocolDataCallback.onAnalyzedData(deviceType, dataType, data);
        }
    }


    /**
     * There is no null check, so dataChangeCallBack must be set before any send or a
     * NullPointerException is thrown; the result is whatever that callback returns.
     */
    @Override
    public boolean onDataToDevice(byte[] data, String address) {
        return dataChangeCallBack.onDataToDevice(data, address);
    }

    /**
     * 初始化协议 必须实现
     */
    public abstract void initProtocol();

}
