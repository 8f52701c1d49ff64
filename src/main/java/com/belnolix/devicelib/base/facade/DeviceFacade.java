/*
 * Base class for device facades that sit in front of one DeviceDispatcher. The constructor makes
 * the facade the dispatcher's only state listener and its only parsed-data receiver. Each state
 * event then fans out to every listener registered here, after which the subclass hook
 * onConnectStateChange runs, and onOpenSuccessChannel runs for state 5. Connection commands and
 * protocol-type access pass straight through to the dispatcher, and app data goes down through
 * pushAPPDataToAnalyzer.
 */
package com.belnolix.devicelib.base.facade;

import com.belnolix.devicelib.base.control.entity.DeviceUuid;
import com.belnolix.devicelib.base.control.interfaces.StateListener;
import com.belnolix.devicelib.base.dispatch.DeviceDispatcher;
import com.belnolix.devicelib.base.entity.BaseDevice;
import com.belnolix.devicelib.base.entity.ConnectOptions;
import com.belnolix.devicelib.base.facade.api.StateCallbackRegistry;
import com.belnolix.devicelib.base.protocol.callback.AnalyzerCallback;
import com.belnolix.devicelib.base.protocol.callback.ProtocolTyped;

import java.util.HashSet;

public abstract class DeviceFacade implements StateCallbackRegistry, StateListener, AnalyzerCallback, ProtocolTyped {

    protected DeviceDispatcher dispatcher;
    /**
     * Because this is a HashSet, each listener is held at most once, matched by equals and
     * hashCode, and notification order is not tied to registration order. Every access goes
     * through a method synchronized on this object.
     */
    protected HashSet<StateListener> deviceStateSet = new HashSet<>();

    public DeviceFacade(DeviceDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        // These setters replace whatever the dispatcher held before. If one dispatcher is wrapped
        // in two facades, only the later facade receives events.
        this.dispatcher.setStateChangeCallback(this);
        this.dispatcher.setProtocolDataCallback(this);
    }

    //实现AnalyzerCallback接口
    @Override
    public void pushAPPDataToAnalyzer(int type, int code, Object data) {
        this.dispatcher.pushAPPDataToAnalyzer(type,code,data);
    }

    //实现StateCallbackRegistry接口
    @Override
    public synchronized boolean registerStateChangeCallback(StateListener listener) {
        // Null is refused with false. add also returns false for a listener that is already
        // present, so true means the listener was newly added.
        if (listener != null) {
            return deviceStateSet.add(listener);
        }
        return false;
    }

    @Override
    public synchronized boolean unregistStateChangeCallback(StateListener listener) {
        // This returns true only when the listener was present and removed; null gives false.
        if (listener != null) {
            return deviceStateSet.remove(listener);
        }
        return false;
    }

    //从DeviceConnection派生
    @Override
    public void connectDevice(BaseDevice device) {
        this.dispatcher.connectDevice(device);
    }

    @Override
    public void connectDevice(BaseDevice device, ConnectOptions options) {
        this.dispatcher.connectDevice(device, options);
    }

    @Override
    public int notifyByUUID(DeviceUuid uuid, boolean turnOnOrOff) {
        return this.dispatcher.notifyByUUID(uuid, turnOnOrOff);
    }

    @Override
    public boolean writeData(DeviceUuid uuid, byte[] values) {
        return this.dispatcher.writeData(uuid, values);
    }

    @Override
    public void disconnect(boolean needRemove) {
        this.dispatcher.disconnect(needRemove);
    }

    @Override
    public void closeDevice() {
        this.dispatcher.closeDevice();
    }

    @Override
    public boolean refreshDeviceCache() {
        return this.dispatcher.refreshDeviceCache();
    }

    @Override
    public String getDeviceAddress() {
        return this.dispatcher.getDeviceAddress();
    }

    //从StateListener继承,实现StateListener
    @Override
    public void onStateChange(String address, int state) {
        // The loop runs over a copy taken under the registration lock, so a listener may
        // register or unregister, even from inside its callback, without disturbing it.
        for (StateListener deviceState : copyOfListeners()) {
            deviceState.onStateChange(address, state);
        }
        // The subclass hook runs after all registered listeners have been told, and the
        // channel-open hook for state 5 runs after that.
        onConnectStateChange(address, state);
        //状态为5时通知通道打开成功
        if (state == 5) {
            onOpenSuccessChannel(address);
        }
    }

    @Override
    public void onEnableWriteToDevice(String address, boolean enable) {
        for (StateListener deviceState : copyOfListeners()) {
            deviceState.onEnableWriteToDevice(address, enable);
        }
    }

    /**
     * This holds the same lock as register and unregister, so the snapshot is consistent. With no
     * listeners it returns an empty array, and the loops do nothing.
     */
    private synchronized StateListener[] copyOfListeners() {
        return deviceStateSet.toArray(new StateListener[0]);
    }

    public abstract void onConnectStateChange(String address, int state);

    public abstract void onOpenSuccessChannel(String address);

    @Override
    public int getProtocolType() {
        return dispatcher.getProtocolType();
    }

    @Override
    public void setProtocolType(int protocolType) {
        this.dispatcher.setProtocolType(protocolType);
    }

    @Override
    public int getConnectState() {
        return this.dispatcher.getConnectState();
    }

    @Override
    public boolean isOpenChannel(String address) {
        // The string is passed unchanged to the dispatcher, which forwards it to the controller.
        return this.dispatcher.isOpenChannel(address);
    }
}
