/*
 * An unchecked BleException subtype. Each of its three constructors forwards to the same parent
 * constructor, so the two-argument form keeps its cause for getCause.
 */
package com.renmera.ble.exception;

public class BleServiceException extends BleException {
  private static final long serialVersionUID = 3871013343556227444L;

  public BleServiceException() {
    super();
  }

  public BleServiceException(String detailMessage) {
    super(detailMessage);
  }

  public BleServiceException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
