/*
 * Declares a call factory that posts an ApiInfo with params and reports the result through a
 * TimestampCallback.
 */
package com.renmera.net.callbackwithtimestamp;

import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiCaller;

import okhttp3.Call;

/**
 * Api 的 call 工厂
 */
public interface TimestampCallFactory extends ApiCaller{

    Call postCallBackResponseTime(ApiInfo apiInfo, Object params, TimestampCallback apiListener);
}
