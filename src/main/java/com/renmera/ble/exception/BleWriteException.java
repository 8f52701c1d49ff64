/*
 * An unchecked BleException subtype. Each of its three constructors forwards to the same parent
 * constructor, so the two-argument form keeps its cause for getCause.
 */
package com.renmera.ble.exception;

public class BleWriteException extends BleException{
    private static final long serialVersionUID = -6886122979840622897L;

    public BleWriteException() {
        super();
    }

    public BleWriteException(String detailMessage) {
        super(detailMessage);
    }

    public BleWriteException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
