package com.renmera.template.filemanager;

import java.io.IOException;

/**
 * Http请求状态异常，具体见状态码
 */
@SuppressWarnings({"JavadocReference", "WeakerAccess"})
public final class ResException extends IOException {
    /**
     * with serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    /**
     * 未知的状态码
     */
    public static final int UNKNOWN = -1;

    private final int statusCode;

    /**
     * 异常构造函数
     *
     * @param status Http status code
     */
    public ResException(int status) {
        // The status is built into the message, so getMessage alone shows it; status 404 gives
        // "Http request failed with status code: 404".
        this("Http request failed with status code: " + status, status);
    }

    /**
     * 异常构造函数
     *
     * @param message 异常信息
     *                {@link #getMessage()}
     */
    public ResException(String message) {
        // Message-only failures carry UNKNOWN (-1), so callers cannot read the code as a real HTTP
        // status.
        this(message, UNKNOWN);
    }

    /**
     * 异常构造函数
     *
     * @param message Message
     * @param status  Http status code
     */
    public ResException(String message, int status) {
        this(message, status, null);
    }

    /**
     * 异常构造函数
     *
     * @param message Message
     * @param status  Http status
     * @param cause   Exception cause
     */
    public ResException(String message, int status, Throwable cause) {
        // The cause may be null, as it is for every constructor that takes no cause.
        super(message, cause);
        this.statusCode = status;
    }

    /**
     * @return 异常分类 HTTP 状态码 Http status code
     */
    public int getStatusCode() {
        return statusCode;
    }
}
