/*
 * Describes one API call: where it goes, how it is sent, and flags for common parameters, signing,
 * third-party URLs and toasts. Fields start at defaults: POST, JSON, signing and common parameters
 * on, and host taken from ApiConstant.PUBLIC_HOST. Callers change them through setters. getUrl
 * derives the address from host and apiName unless an explicit url was set.
 */
package com.renmera.net.api;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * 接口信息，url字段用来记录需要调用的接口
 */
public class ApiInfo implements ApiInfoInter {

	/**
	 * 额外的请求头参数
	 */
	protected HashMap<String, String> extraHeaderParams;

	/**
	 * Read once at construction, so a later change to PUBLIC_HOST does not reach instances that
	 * already exist.
	 */
	protected String host = ApiConstant.PUBLIC_HOST;

	/**
	 * 接口名称
	 * apiName和url任选其一
	 */
	protected String apiName;

	/**
	 * 是否有三方接口
	 */
	protected boolean isThirdPartyUrl = false;

	/**
	 * 接口地址
	 * apiName和url任选其一
	 */
	protected String url;

	/**
	 * 是否需要发送公共参数
	 */
	protected boolean needCommonParams = true;

	/**
	 * 是否需要签名
	 */
	protected boolean needSign = true;

	/**
	 * 默认为POST
	 * 采用枚举限制在传递参数时，只传组件内部支持的请求方法
	 */
	protected MethodEnum method = MethodEnum.POST;

	/**
	 * 默认ContentType为json
	 */
	protected ContentTypeEnum contentType = ContentTypeEnum.JSON;


	// query 参数
	protected HashMap<String, String> urlPackageMap = null;

	/**
	 * 是否需要弹出toast
	 */
	protected boolean needTost = true;


	public ApiInfo() {
		super();
	}

	public ApiInfo(String apiName) {
		super();
		this.apiName = apiName;
	}

	public ApiInfo(String host, String apiName) {
		super();
		this.host = host;
		this.apiName = apiName;
	}

	public ApiInfo(String host, String apiName, boolean needSign) {
		super();
		this.host = host;
		this.apiName = apiName;
		this.needSign = needSign;
	}

	public HashMap<String, String> getExtraHeaderParams() {
		return extraHeaderParams;
	}

	public void setExtraHeaderParams(HashMap<String, String> extraHeaderParams) {
		this.extraHeaderParams = extraHeaderParams;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getUrl() {
		// An explicit url wins. Otherwise host and apiName are joined with "/"; for example, host
		// "H" and apiName "order/list" give "H/order/list".
		if (TextUtils.isEmpty(url)) {
			return host + ApiConstant.URL_PATH_SEPARATOR + apiName;
		} else {
			return url;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Sets the url and marks it as third-party in one step. setUrl leaves isThirdPartyUrl
	 * unchanged.
	 */
	public void setThirdPrtyUrl(String url){
		this.url = url;
		this.isThirdPartyUrl = true;
	}

	public String getApiName() {
		return apiName;
	}

	public boolean needCommonParams() {
		return needCommonParams;
	}

	public void setNeedCommonParams(boolean needCommonParams) {
		this.needCommonParams = needCommonParams;
	}

	public void setNeedSign(boolean needSign) {
		this.needSign = needSign;
	}

	public boolean getNeedSign() {
		return this.needSign;
	}

	public ContentTypeEnum getContentType() {
		return contentType;
	}

	public void setContentType(ContentTypeEnum contentType) {
		// Null is ignored and the previous value is kept, so the JSON default survives. ApiConvert
		// calls equals on the returned value.
		if (contentType == null) {
			return;
		}
		this.contentType = contentType;
	}

	public MethodEnum getMethod() {
		return method;
	}

	public void setMethod(MethodEnum method) {
		// Null is ignored, keeping POST or the last value set.
		if (method == null) {
			return;
		}
		this.method = method;
	}

	public boolean isThirdPartyUrl() {
		return isThirdPartyUrl;
	}

	public void setThirdPartyUrl(boolean thirdPartyUrl) {
		isThirdPartyUrl = thirdPartyUrl;
	}

	public HashMap<String, String> getUrlPackageMap() {
		return urlPackageMap;
	}

	public void setUrlPackageMap(HashMap<String, String> urlPackageMap) {
		this.urlPackageMap = urlPackageMap;
	}

	public boolean isNeedTost() {
		return needTost;
	}

	public void setNeedTost(boolean needTost) {
		this.needTost = needTost;
	}

	@Override
	public String toString() {
		// Calls getMethod and getContentType on the fields, which the setters keep from being set
		// to null.
		return "ApiInfo{" +
			"apiName='" + apiName + '\'' +
			", method='" + method.getMethod() + '\'' +
			", contentType='" + contentType.getContentType() + '\'' +
			'}';
	}
}
