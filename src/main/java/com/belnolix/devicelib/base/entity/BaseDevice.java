package com.belnolix.devicelib.base.entity;

/**
 * A device the app knows by type, Bluetooth address and name.
 */
public class BaseDevice {
    protected DeviceType deviceType;
    protected String macAddress;
    protected String name;

    public BaseDevice() {
    }

    public BaseDevice(DeviceType deviceType, String macAddress, String name) {
        this.deviceType = deviceType;
        this.macAddress = macAddress;
        this.name = name;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
