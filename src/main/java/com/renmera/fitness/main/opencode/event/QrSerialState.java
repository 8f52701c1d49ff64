/*
 * Wraps one QR serial string, set by the constructor and changeable by the setter.
 */
package com.renmera.fitness.main.opencode.event;

/**
 * 扫码事件
 */
public class QrSerialState {


    /**
     * Package-private, so classes in the same package can read it without the getter.
     */
    String qrSerialString;

    public String getQrSerialString() {
        return qrSerialString;
    }

    public void setQrSerialString(String qrSerialString) {
        this.qrSerialString = qrSerialString;
    }

    public QrSerialState(String qrSerialString) {
        this.qrSerialString = qrSerialString;
    }
}
