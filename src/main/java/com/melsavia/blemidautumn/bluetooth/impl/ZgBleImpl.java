package com.melsavia.blemidautumn.bluetooth.impl;

/**
 * The device implementation of the ZG bands (SDK 3); the SDKs differ in their command sets, the link is the
 * same. One instance, following the running service.
 */
public class ZgBleImpl extends BleDeviceImpl {
    private static ZgBleImpl instance;

    private ZgBleImpl(BleService service) {
        super(service);
    }

    public static synchronized ZgBleImpl getInstance(BleService service) {
        if (instance == null) {
            instance = new ZgBleImpl(service);
        } else {
            instance.setService(service);
        }
        return instance;
    }
}
