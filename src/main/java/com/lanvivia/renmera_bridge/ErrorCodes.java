package com.lanvivia.renmera_bridge;

/**
 * Only API_NOT_FOUND has its own code. Every other error shares "100", so callers can only tell
 * them apart by message.
 */
public class ErrorCodes {
    public static String API_NOT_FOUND = "1000"; //API 不存在
    public static String RUNTIME_EXCEPTION = "100"; //运行时错误
    public static String JS_SDK_EXCEPTION = "100"; //js-sdk 运行报错
    public static String RN_SDK_EXCEPTION = "100"; //rn-sdk 运行报错
    public static String JSON_EXCEPTION = "100"; //解析json错误
    public static String PARAMS_NOT_FOUND = "100"; //参数不存在
    public static String NATIVE_SDK_EXCEPTION = "100"; //native-sdk运行错误
}
