/*
 * Names the header keys and fixed values of the request protocol. Most keys are built by prefixing
 * a short name with HTTP_PRE; for example, HTTP_PRE + "pv" gives "lk-pv", so changing the prefix
 * renames all of them at once. REQUEST_METHOD, BIN_LENGTH, MRES_LENGTH and WEB_PROTOCOL_VERSION
 * are written out in full. A change to HTTP_PRE would therefore leave them alone, even where they
 * already begin with "lk-". ApiSDK pushes API_PROTOCOL_VERSION_VALUE and SDK_VERSION_VALUE into
 * their readers and substitutes SDK_VERSION_VALUE into the stored user agent. ProtocolParameters
 * refers to many of the keys.
 */
package com.renmera.net.api;

/**
 * Only static constants and no instance state. The derived keys are compile-time constants, so
 * code that uses them keeps the values it was built against until it is recompiled.
 */
public class ApiProtocolConstants {
    /**
     * 协议版本号
     */
    public static final String API_PROTOCOL_VERSION_VALUE = "1.0";
    /**
     * h5页面协议版本号
     */
    public static final String WEB_PROTOCOL_VERSION = "lk-webpv";
    /**
     * sdk版本号
     */
    public static final String SDK_VERSION_VALUE = "1.0.0";
    /**
     * http头前缀
     */
    public static final String HTTP_PRE = "lk-";
    /**
     * 协议版本号
     */
    public static final String API_PROTOCOL_VERSION = HTTP_PRE + "pv";
    /**
     * sdk版本
     */
    public static final String SDK_VERSION = HTTP_PRE + "sdkv";
    /**
     * app开发key
     */
    public static final String APP_KEY = HTTP_PRE + "appkey";
    /**
     * app版本号
     */
    public static final String APP_VERSION = HTTP_PRE + "appv";
    /**
     * app构建自增id
     */
    public static final String APP_BUILD = HTTP_PRE + "appb";

    /**
     * app 渠道
     */
    public static final String APP_CHANNEL = HTTP_PRE + "channel";

    /**
     * 设备编号，系统id
     */
    public static final String DEVICE_ID = HTTP_PRE + "devid";

    /**
     * GPS位置信息
     */
    public static final String LOCATION = HTTP_PRE + "location";

    /**
     * 屏幕大小
     */
    public static final String DISPLAY_SCREEN = HTTP_PRE + "screen";

    /**
     * 网络类型 2g 3g 4g wifi ...
     */
    public static final String NET_TYPE = HTTP_PRE + "network";

    /**
     * 网络质量
     */
    public static final String NET_QUALITY = HTTP_PRE + "netquality";

    /**
     * 设置请求毫时间戳
     */
    public static final String TIMESTAMP = HTTP_PRE + "timestamp";

    /**
     * 返回结果格式
     */
    public static final String RESPONSE_TYPE = HTTP_PRE + "rttype";

    /**
     * 返回结果码
     */
    public static final String RETURN_CODE = HTTP_PRE + "rtcode";

    /**
     * 返回结果信息
     */
    public static final String RETURN_MESSAGE = HTTP_PRE + "rtmsg";

    /**
     * sign签名
     */
    public static final String SIGN = HTTP_PRE + "sign";

    /**
     * 调试标识
     */
    public static final String REQUEST_IS_DEBUG = HTTP_PRE + "debug";
    /**
     * 调试信息
     */
    public static final String RETURN_DEBUG_MESSAGE = HTTP_PRE + "debugmsg";

    /**
     * imei信息
     */
    public static final String IMEI = HTTP_PRE + "imei";

    /**
     * imsi信息
     */
    public static final String IMSI = HTTP_PRE + "imsi";

    /**
     * cpu信息
     */
    public static final String INFO_CPU = HTTP_PRE + "cpu";

    /**
     * ram信息
     */
    public static final String INFO_RAM = HTTP_PRE + "ram";

	/**
	 * user id
	 */
	public static final String USER_ID = HTTP_PRE + "uid";


	/**
     * session id
     */
    public static final String SESSION_ID = HTTP_PRE + "sid";

    /**
     * ssotoken
     */
    public static final String SSO_TOKEN = HTTP_PRE + "ssotoken";

    /**
     * mac地址
     */
    public static final String APP_MAC_ADDR = HTTP_PRE + "m";

    /**
     * 租户ID
     */
    public static final String APP_TENANT = HTTP_PRE + "tenantid";

	/**
	 * 业务扩展字段
	 */
	public static final String APP_EXTEND = HTTP_PRE + "ext";

    /**
     * 请求方法
     */
    public static final String REQUEST_METHOD = "_method";
    /**
     * 二进制body长度
     */
    public static final String BIN_LENGTH = "lk-bin-length";
    /**
     * Mres长度
     */
    public static final String MRES_LENGTH = "Mres-length";
    /**
     * 当前系统环境
     */
    public static final String APP_ENV = HTTP_PRE + "env";


    /**
     * 位置信息城市编码
     */
    public static final String LOCATION_CITY = HTTP_PRE + "city";
}
