/*
 * Declares the operations a Bluetooth implementation exposes: state queries, connecting with or
 * without an address, service discovery, disconnecting with a reconnect choice, scanning and
 * unbinding.
 */
package com.melsavia.blemidautumn.bluetooth;

public interface BleOperator {

    boolean isConnected();

    boolean isConnecting();

    boolean adapterEnabled();

    boolean connect();

    boolean connect(String address);

    boolean discoverServices(String address);

    void disconnect(String address, boolean autoReconnect);

    void startScan(boolean autoStop);

    void stopScan();

    boolean isScanning();

    void setNeedReconnect(boolean bReconnect);

    void unbindDevice();
}
