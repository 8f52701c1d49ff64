package com.belnolix.devicelib.cadence.api.entity;

/**
 * One raw speed/cadence packet: cumulative counts and 1/1024 s event times; -1 marks a field the sensor lacks.
 */
public class CadencePrimitivEntity {
    private int wheelNum;
    private int wheelTime;
    private int taNum;
    private int taTime;

    public int getWheelNum() {
        return wheelNum;
    }

    public void setWheelNum(int wheelNum) {
        this.wheelNum = wheelNum;
    }

    public int getWheelTime() {
        return wheelTime;
    }

    public void setWheelTime(int wheelTime) {
        this.wheelTime = wheelTime;
    }

    public int getTaNum() {
        return taNum;
    }

    public void setTaNum(int taNum) {
        this.taNum = taNum;
    }

    public int getTaTime() {
        return taTime;
    }

    public void setTaTime(int taTime) {
        this.taTime = taTime;
    }

    @Override
    public String toString() {
        return "CadencePrimitivEntity{" + "wheelNum=" + wheelNum + ", " + "wheelTime=" + wheelTime + ", " + "taNum=" + taNum + ", " + "taTime=" + taTime + "}";
    }
}
