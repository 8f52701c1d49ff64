/*
 * Lists protocol headers as enum constants. Each pairs a header key from ApiProtocolConstants with
 * a flag saying whether it takes part in signing. Every constant as declared passes true, so
 * isInSign returns true for all of them, and a new constant must state its flag explicitly. Some
 * keys in ApiProtocolConstants have no constant here, for example APP_BUILD, SSO_TOKEN and
 * APP_TENANT.
 */
package com.renmera.net.api;

/**
 * 参数枚举：
 * 1. 描述协议相关参数
 * 2. 默认签名参数
 */
public enum ProtocolParameters {

	/**
	 * 协议版本号
	 */
	PROTOCOL_VERSION(ApiProtocolConstants.API_PROTOCOL_VERSION, true),
	/**
	 * SDK版本号
	 */
	SDK_VERSION(ApiProtocolConstants.SDK_VERSION, true),
	/**
	 * app key
	 */
	APPKEY(ApiProtocolConstants.APP_KEY, true),
	/**
	 * app版本号
	 */
	APP_VERSION(ApiProtocolConstants.APP_VERSION, true),
	/**
	 * app渠道号
	 */
	CHANNEL(ApiProtocolConstants.APP_CHANNEL, true),
	/**
	 * 设备ID
	 */
	DEVICE_ID(ApiProtocolConstants.DEVICE_ID, true),
	/**
	 * 位置
	 */
	LOCATION(ApiProtocolConstants.LOCATION, true),
	/**
	 * 屏幕大小
	 */
	SCREEN(ApiProtocolConstants.DISPLAY_SCREEN, true),
	/**
	 * 网络类型
	 */
	NETWORK(ApiProtocolConstants.NET_TYPE, true),
	/**
	 * 时间戳
	 */
	TIMESTAMP(ApiProtocolConstants.TIMESTAMP, true),
	/**
	 * 响应结果格式类型
	 */
	RETURN_TYPE(ApiProtocolConstants.RESPONSE_TYPE, true),
	/**
	 * 请求时调试标志
	 */
	DEBUG(ApiProtocolConstants.REQUEST_IS_DEBUG, true),
	/**
	 * imei码
	 */
	IMEI(ApiProtocolConstants.IMEI, true),
	/**
	 * imsi码
	 */
	IMSI(ApiProtocolConstants.IMSI, true),
	/**
	 * 扩展信息
	 */
	EXT(ApiProtocolConstants.APP_EXTEND, true),
	/**
	 * session id
	 */
	SID(ApiProtocolConstants.SESSION_ID, true),
	/**
	 * 设备cpu信息
	 */
	CPU(ApiProtocolConstants.INFO_CPU, true),
	/**
	 * 设备ram信息
	 */
	RAM(ApiProtocolConstants.INFO_RAM, true),
	/**
	 * 用户id
	 */
	UID(ApiProtocolConstants.USER_ID, true);


	/**
	 * 是否参与签名
	 */
	private final boolean isInSign;
	/**
	 * key
	 */
	private final String key;

	/**
	 * The only place key and flag are set; both are final, so they cannot change after the
	 * constants are created.
	 */
	private ProtocolParameters(String key, boolean sign) {
		this.key = key;
		this.isInSign = sign;
	}

	/**
	 * 请求header key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * 是否参与签名
	 */
	public boolean isInSign() {
		return isInSign;
	}
}
