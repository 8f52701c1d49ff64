/*
 * Unchecked exception that carries only a detail message and no cause.
 */
package com.renmera.sdk.common.exception;

public class InitException  extends  RuntimeException{
    public InitException(String detailMessage) {
        super(detailMessage);
    }
}
