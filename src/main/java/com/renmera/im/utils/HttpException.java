/*
 * Checked exception carrying a message, a cause or both; the fixed serialVersionUID keeps its
 * serialized form stable.
 */
package com.renmera.im.utils;

public class HttpException extends Exception {
    private static final long serialVersionUID = 4010634120321127684L;

    public HttpException() {
        super();
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(Throwable throwable) {
        super(throwable);
    }
}
