package com.melsavia.blemidautumn.bluetooth.impl;

/**
 * The device implementation of the bands of the default SDK (1); the SDKs differ in their command sets, the link is the
 * same. One instance, following the running service.
 */
public class DefaultBleImpl extends BleDeviceImpl {
    private static DefaultBleImpl instance;

    private DefaultBleImpl(BleService service) {
        super(service);
    }

    public static synchronized DefaultBleImpl getInstance(BleService service) {
        if (instance == null) {
            instance = new DefaultBleImpl(service);
        } else {
            instance.setService(service);
        }
        return instance;
    }
}
