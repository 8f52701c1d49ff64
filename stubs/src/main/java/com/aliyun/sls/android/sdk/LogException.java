/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK (com.aliyun.sls.android.sdk), which no registry serves:
 * the members the app calls. LogClient posts a log group over HTTP to the configured endpoint, as JSON
 * (the real SDK encodes protobuf and signs the request; this stand-in sends the STS token as headers).
 */
package com.aliyun.sls.android.sdk;

public class LogException extends Exception {
    private final String errorCode;
    private final String errorMessage;

    public LogException(String errorCode, String errorMessage, Throwable cause) {
        super(errorCode + ": " + errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() { return errorCode; }
    public String getErrorMessage() { return errorMessage; }
}
