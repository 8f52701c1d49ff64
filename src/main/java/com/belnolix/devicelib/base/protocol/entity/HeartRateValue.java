package com.belnolix.devicelib.base.protocol.entity;

/**
 * One heart rate reading of a device: beats per minute and when it was taken.
 */
public class HeartRateValue {
    private String address;
    private int heartRate;
    private long time;

    public HeartRateValue(String address, int heartRate, long time) {
        this.address = address;
        this.heartRate = heartRate;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "HeartRateValue{address=" + address + ", heartRate=" + heartRate + ", time=" + time + "}";
    }
}
