/*
 * An unchecked BleException subtype. Each constructor passes its arguments unchanged to the
 * matching parent constructor, so getCause returns the throwable given.
 */
package com.renmera.ble.exception;

public class AdvertiserUnsupportException extends BleException {
  private static final long serialVersionUID = 3871013343556227444L;

  public AdvertiserUnsupportException() {
    super();
  }

  public AdvertiserUnsupportException(String detailMessage) {
    super(detailMessage);
  }

  public AdvertiserUnsupportException(String detailMessage, Throwable throwable) {
    super(detailMessage, throwable);
  }
}
