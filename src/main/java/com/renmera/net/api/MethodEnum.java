package com.renmera.net.api;

/**
 * The HTTP methods the SDK sends.
 */
public enum MethodEnum {
    GET("GET"), POST("POST");

    private final String method;

    MethodEnum(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
