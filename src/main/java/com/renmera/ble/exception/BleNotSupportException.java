/*
 * An unchecked BleException subtype with only no-argument and message constructors, so getCause
 * returns null.
 */
package com.renmera.ble.exception;

public class BleNotSupportException extends BleException {
  private static final long serialVersionUID = 5704181388624724795L;

  public BleNotSupportException() {
    super();
  }

  public BleNotSupportException(String detailMessage) {
    super(detailMessage);
  }
}
