package com.renmera.ble.exception;

import java.io.Serializable;

/**
 * 抽象的事务通讯异常.
 * <p>带原因的构造方法不把原因交给父类, 而是单独保存, 由 {@link #getCause()} 返回.</p>
 */
public class BleException extends RuntimeException implements Serializable{

  private static final long serialVersionUID = -3677084962477320584L;
  private Throwable         ex;

  public BleException() {
    super();
  }

  public BleException(String detailMessage) {
    super(detailMessage);
  }

  /**
   * Passing null fixes Throwable's cause, so a later initCause call throws IllegalStateException.
   */
  public BleException(String detailMessage, Throwable throwable) {
    super(detailMessage, null);
    this.ex = throwable;
  }

  /**
   * getCause returns only ex, which this constructor sets to the throwable given here.
   */
  public BleException(Throwable throwable) {
    super(throwable);
    this.ex = throwable;
  }

  public Throwable getException() {
    return ex;
  }

  @Override
  public Throwable getCause() {
    return ex;
  }
}
