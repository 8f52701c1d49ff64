package com.melsavia.blemidautumn.bluetooth.impl;

import com.melsavia.blemidautumn.bluetooth.BleOperator;

/**
 * A band as the SDK drives it, through the BLE service: connection, scan and writes. Without a
 * running service nothing is done (false).
 */
public abstract class BleDeviceImpl implements BleOperator {
    protected BleService service;

    protected BleDeviceImpl(BleService service) {
        this.service = service;
    }

    void setService(BleService service) {
        if (service != null) {
            this.service = service;
        }
    }

    /** Writes one frame to the band. */
    public boolean writeCharacteristic(byte[] data) {
        return service != null && service.write(data);
    }

    @Override
    public boolean isConnected() {
        return service != null && service.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return service != null && service.isConnecting();
    }

    @Override
    public boolean adapterEnabled() {
        return service != null && service.adapterEnabled();
    }

    /** Connects the band last connected. */
    @Override
    public boolean connect() {
        return service != null && service.connect(service.getAddress());
    }

    @Override
    public boolean connect(String address) {
        return service != null && service.connect(address);
    }

    @Override
    public boolean discoverServices(String address) {
        return service != null && service.discoverServices(address);
    }

    @Override
    public void disconnect(String address, boolean autoReconnect) {
        if (service != null) {
            service.disconnect(address, autoReconnect);
        }
    }

    @Override
    public void startScan(boolean autoStop) {
        if (service != null) {
            service.startScan(autoStop);
        }
    }

    @Override
    public void stopScan() {
        if (service != null) {
            service.stopScan();
        }
    }

    @Override
    public boolean isScanning() {
        return service != null && service.isScanning();
    }

    @Override
    public void setNeedReconnect(boolean bReconnect) {
        if (service != null) {
            service.setNeedReconnect(bReconnect);
        }
    }

    /** Forgets the band: disconnects without reconnecting. */
    @Override
    public void unbindDevice() {
        if (service != null) {
            service.disconnect(service.getAddress(), false);
        }
    }
}
