/*
 * Error codes for the Flutter bridge, each pairing a negative numeric string with a short
 * description. ERROR_OK marks the normal flow that needs no handling.
 */
package com.renmera.lk_flutter_bridge;

/**
 * 页面所有可能出现的错误的类型，备注告警
 */
public enum LKFlutterErrorCodeEnum {


    ERROR_OK("-10000", "正常流程不需要处理"),

    ERROR_HAS_NO_RESULT("-10001", "没有得到数据"),

    ERROR_INPUT_DATA("-10002", "传递入参有问题"),

    ERROR_HAS_EXCEPTION("-10003", "处理过程中出现异常"),

    ERROR_NETWORK_EXCEPTION("-10004", "网络异常");


    LKFlutterErrorCodeEnum(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    /**
     * Codes are strings, so comparisons need equals rather than ==.
     */
    private String mCode;
    private String mDesc;

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
