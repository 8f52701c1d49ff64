/*
 * Posts the three calls of the risk control service: an open-door check, a captcha request and a
 * captcha verification. Each sets the top-level userId, puts its fields in requestData through
 * RequestParamsHelper and posts through ApiFactory to
 * lens/conduct/app/rpc/v2/com.lanvivia.risk.control.api.front.RiskControlFrontApi followed by the
 * method name.
 */
package com.common.business.api;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;

import java.util.Map;

public class RiskControlApi {

    /**
     * 开门风控检查
     */
    public static okhttp3.Call openDoorRiskCheck(String orderNo,ApiCallback<Object> apiCallback) {
        // The order number is sent under the key code.
        Map<String, Object> requestParams =  RequestParamsHelper.builder()
                .userId("")
                .requestDataItem( "code", orderNo)
                .build();
        ApiInfo apiInfo = new RpcApiInfo("com.lanvivia.risk.control.api.front.RiskControlFrontApi", "openDoorRiskCheck", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, apiCallback);
    }

    /**
     * 获取验证码
     */
    public static okhttp3.Call getCaptcha(String phoneNumber, String clientIp, String ep, ApiCallback<CommonResponse> callback) {
        // The ep argument is sent as deviceId and clientIp as ip.
        Map<String, Object> requestParams =  RequestParamsHelper.builder()
                .userId("")
                .requestDataItem( "phone", phoneNumber)
                .requestDataItem( "ip", clientIp)
                .requestDataItem( "deviceId", ep)
                .build();
        ApiInfo apiInfo = new RpcApiInfo("com.lanvivia.risk.control.api.front.RiskControlFrontApi", "getCaptcha", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * 验证验证码
     */
    public static okhttp3.Call verificationCaptcha(String phoneNumber, String clientIp, String ep,String code, ApiCallback<CommonResponse> callback) {
        // Same phone, ip and deviceId fields as getCaptcha, plus the entered code.
        Map<String, Object> requestParams =  RequestParamsHelper.builder()
                .userId("")
                .requestDataItem( "phone", phoneNumber)
                .requestDataItem( "ip", clientIp)
                .requestDataItem( "deviceId", ep)
                .requestDataItem( "code", code)
                .build();
        ApiInfo apiInfo = new RpcApiInfo("com.lanvivia.risk.control.api.front.RiskControlFrontApi", "verificationCaptcha", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }
}
