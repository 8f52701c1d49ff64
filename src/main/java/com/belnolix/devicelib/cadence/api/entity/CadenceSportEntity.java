package com.belnolix.devicelib.cadence.api.entity;

/**
 * The change between two packets: revolutions, ticks (1/1024 s) and the elapsed seconds.
 */
public class CadenceSportEntity {
    private int cadenceClyNumber;
    private int cadenceTime;
    private float cadenceRate;
    private int wheelClyNumber;
    private int wheelTime;
    private float wheelRate;

    public int getCadenceClyNumber() {
        return cadenceClyNumber;
    }

    public void setCadenceClyNumber(int cadenceClyNumber) {
        this.cadenceClyNumber = cadenceClyNumber;
    }

    public int getCadenceTime() {
        return cadenceTime;
    }

    public void setCadenceTime(int cadenceTime) {
        this.cadenceTime = cadenceTime;
    }

    public float getCadenceRate() {
        return cadenceRate;
    }

    public void setCadenceRate(float cadenceRate) {
        this.cadenceRate = cadenceRate;
    }

    public int getWheelClyNumber() {
        return wheelClyNumber;
    }

    public void setWheelClyNumber(int wheelClyNumber) {
        this.wheelClyNumber = wheelClyNumber;
    }

    public int getWheelTime() {
        return wheelTime;
    }

    public void setWheelTime(int wheelTime) {
        this.wheelTime = wheelTime;
    }

    public float getWheelRate() {
        return wheelRate;
    }

    public void setWheelRate(float wheelRate) {
        this.wheelRate = wheelRate;
    }

    @Override
    public String toString() {
        return "CadenceSportEntity{" + "cadenceClyNumber=" + cadenceClyNumber + ", " + "cadenceTime=" + cadenceTime + ", " + "cadenceRate=" + cadenceRate + ", " + "wheelClyNumber=" + wheelClyNumber + ", " + "wheelTime=" + wheelTime + ", " + "wheelRate=" + wheelRate + "}";
    }
}
