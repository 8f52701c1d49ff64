/*
 * Holds the fields protocol_2_4_getDeviceInfo reads from a device-information frame. Charge, unit
 * and type each come from a single byte, and the version is a string built from the frame's text
 * bytes.
 */
package com.belnolix.devicelib.scale.model;

/**
 * @description :电子称信息
 */
public class ScaleInfo {

    private int electric;//电量
    /**
     * Raw unit byte, taken from frame byte 4.
     */
    private int uint;//当前单位
    private int type;//机型
    /**
     * Both halves of the comma-split text from the frame, joined without the comma.
     */
    private String softwareVersion;//软件版本
    /**
     * protocol_2_4_getDeviceInfo always sets this to an empty string.
     */
    private String hardwareVersion;//硬件版本

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public int getUint() {
        return uint;
    }

    public void setUint(int uint) {
        this.uint = uint;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    @Override
    public String toString() {
        return "ScaleInfo [electric=" + electric
                + ", uint=" + uint + ", type="
                + type + ", softwareVersion=" + softwareVersion
                + ", hardwareVersion=" + hardwareVersion
                + "]";
    }

}
