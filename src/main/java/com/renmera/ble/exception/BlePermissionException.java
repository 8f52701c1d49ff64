/*
 * An unchecked BleException subtype. Each of its three constructors forwards to the same parent
 * constructor, so the two-argument form keeps its cause for getCause.
 */
package com.renmera.ble.exception;

public class BlePermissionException extends BleException {
  private static final long serialVersionUID = -6791491579172360482L;

  public BlePermissionException() {
    super();
  }

  public BlePermissionException(String detailMessage) {
    super(detailMessage);
  }

  public BlePermissionException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
