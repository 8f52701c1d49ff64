package com.melsavia.blemidautumn.bluetooth.impl;

/**
 * The device implementation of the MTK bands (SDK 2); the SDKs differ in their command sets, the link is the
 * same. One instance, following the running service.
 */
public class MtkBleImpl extends BleDeviceImpl {
    private static MtkBleImpl instance;

    private MtkBleImpl(BleService service) {
        super(service);
    }

    public static synchronized MtkBleImpl getInstance(BleService service) {
        if (instance == null) {
            instance = new MtkBleImpl(service);
        } else {
            instance.setService(service);
        }
        return instance;
    }
}
