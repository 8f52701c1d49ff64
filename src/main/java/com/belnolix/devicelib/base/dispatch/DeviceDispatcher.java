/*
 * Sits between one BleControlManager and one BaseProtocol and forwards calls in both directions.
 * Bytes from the controller arrive in onDataToApp and go to the protocol. Bytes handed to
 * onDataToDevice go back out through the controller's address-based write. Parsed results reaching
 * onAnalyzedData go to the one AnalyzerCallback set by setProtocolDataCallback, and
 * connection-state events go to the one StateListener set by setStateChangeCallback. Connection
 * commands go straight to the controller.
 */
package com.belnolix.devicelib.base.dispatch;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.interfaces.DataCallback;
import com.belnolix.devicelib.base.control.interfaces.DeviceController;
import com.belnolix.devicelib.base.control.interfaces.StateListener;
import com.belnolix.devicelib.base.control.manage.BleControlManager;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.ConnectOptions;
import com.belnolix.devicelib.base.protocol.BaseProtocol;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.base.protocol.callback.ProtocolTyped;
import com.belnolix.devicelib.log.BleTransLayerLogger;
import com.belnolix.devicelib.log.SdkConstants;

import java.util.UUID;

public class DeviceDispatcher implements DeviceController, DataCallback, StateListener, AnalyzerCallback, ProtocolTyped {

    /**
     * Both collaborators are set only in the constructor, which dereferences them at once, so a
     * null argument fails there with NullPointerException.
     */
    private BleControlManager controller;
    private BaseProtocol protocol;
    /**
     * These are single receivers, not lists: a later setter call replaces the earlier one, and
     * while a receiver is null its state events or parsed results are dropped.
     */
    private StateListener stateChangeCallback;
    private AnalyzerCallback protocolDataCallback;
    private static final String TAG = "a";

    /**
     * 构造函数，一个设备机构控制层和一个协议层
     *
     * @param controller BleControlManager设备机构控制层
     * @param protocol   BaseProtocol协议层
     */
    public DeviceDispatcher(BleControlManager controller, BaseProtocol protocol) {

        this.controller = controller;
        this.protocol = protocol;
        // The dispatcher registers itself with both sides before initProtocol runs, so the
        // protocol already holds its callbacks to this dispatcher when it initializes.
        this.controller.setDataChangeCallBack(this);
        this.controller.setStateChangeCallback(this);
        this.protocol.setDataChangeCallBack(this);
        this.protocol.setProtocolDataCallback(this);
        this.protocol.setControllerOperation(this);
        this.protocol.initProtocol();
    }

    public void setProtocolDataCallback(AnalyzerCallback protocolDataCallback) {
        this.protocolDataCallback = protocolDataCallback;
    }

    /**
     * On the way in, raw bytes from the controller go unchanged to the protocol for parsing,
     * together with the characteristic UUID and the device address.
     */
    @Override
    public void onDataToApp(byte[] data, UUID uuid, String address) {
        this.protocol.onDeviceData(data, uuid, address);
    }

    @Override
    public void onDeviceData(byte[] data, UUID uuid, String address) {

    }

    @Override
    public int getProtocolType() {
        return this.protocol.getProtocolType();
    }

    @Override
    public void setProtocolType(int protocolType) {
        this.protocol.setProtocolType(protocolType);
    }

    /**
     * On the way out, packed bytes are written through the controller's address-based write, and
     * the controller's success flag is returned as is.
     */
    @Override
    public boolean onDataToDevice(byte[] data, String address) {
        return this.controller.writeData(address, data);
    }

    //从DeviceController派生
    @Override
    public void connectDevice(BaseDevice device) {
        this.controller.connectDevice(device);
    }

    @Override
    public void connectDevice(BaseDevice device, ConnectOptions options) {
        this.controller.connectDevice(device, options);
    }

    @Override
    public int notifyByUUID(DeviceUuid uuid, boolean turnOnOrOff) {

        // A null uuid is only kept out of the log message; it is still passed on to the
        // controller.
        if (uuid != null) {
            BleTransLayerLogger.i(TAG, SdkConstants.SDK_DISPATCHER, "调动层 打开通道==" + uuid.toString());
        }
        return this.controller.notifyByUUID(uuid, turnOnOrOff);
    }

    @Override
    public boolean writeData(DeviceUuid uuid, byte[] values) {
        return this.controller.writeData(uuid, values);
    }

    @Override
    public boolean writeData(String address, byte[] values) {
        return this.controller.writeData(address, values);
    }

    @Override
    public void updateDeviceState(int state) {
        this.controller.updateDeviceState(state);

    }

    @Override
    public void setStateChangeCallback(StateListener listener) {
        this.stateChangeCallback = listener;
    }

    @Override
    public void disconnect(boolean needRemove) {
        this.controller.disconnect(needRemove);
    }

    @Override
    public void closeDevice() {
        controller.closeDevice();
    }

    @Override
    public boolean refreshDeviceCache() {
        return controller.refreshDeviceCache();
    }

    @Override
    public String getDeviceAddress() {
        return controller.getDeviceAddress();
    }

    @Override
    public int getConnectState() {
        return this.controller.getConnectState();
    }

    @Override
    public boolean isOpenChannel(String address) {
        // The string is passed to the controller unchanged.
        return this.controller.isOpenChannel(address);
    }

    //从StateListener继承，实现这个状态观察接口
    @Override
    public void onStateChange(String address, int state) {

        // State 0 re-runs initProtocol before the listener is told, so the protocol is reset
        // first; other states leave the protocol untouched.
        if (state == 0 && protocol != null) {
            protocol.initProtocol();
        }
        if (stateChangeCallback != null)
            stateChangeCallback.onStateChange(address, state);
    }

    @Override
    public void onEnableWriteToDevice(String address, boolean enable) {
        if (stateChangeCallback != null)
            stateChangeCallback.onEnableWriteToDevice(address, enable);
    }

    /**
     * DeviceFacade registers itself as this receiver, so parsed results reach the facade.
     */
    @Override
    public void onAnalyzedData(int type, int code, Object data) {
        if (protocolDataCallback != null) {
            protocolDataCallback.onAnalyzedData(type, code, data);
        }
    }

    @Override
    public void pushAPPDataToAnalyzer(int type, int code, Object data) {
        // Data pushed down by the app goes to the protocol for packing.
        this.protocol.pushAPPDataToAnalyzer(type, code, data);
    }

}
