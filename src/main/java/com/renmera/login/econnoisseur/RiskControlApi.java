/*
 * Asks the server whether a login may go ahead, sending whichever of phone, openId and unionId are
 * non-empty, and returns the OkHttp Call so the caller can manage the request. Responses that
 * carry data are logged before they reach the caller's callback, and errors and failures are
 * forwarded unchanged. VerifyUserApiInfo sets the request up as a signed JSON call to the platform
 * host.
 */
package com.renmera.login.econnoisseur;

import android.text.TextUtils;

import com.common.business.config.HostConfig;
import com.renmera.login.econnoisseur.bean.RiskControlBean;
import com.renmera.login.utils.LogHelper;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public final class RiskControlApi {

    public static Call verifyUserAndDevice(String phone, String openId, String unionId, final ApiCallback<RiskControlBean> callBack) {
        VerifyUserApiInfo apiInfo = new VerifyUserApiInfo("lens/conduct/app/api/dubbo/v1/rights/verifyUserAndDevice");
        HashMap<String, Object> params = new HashMap<>();
        // Always sent as 0 from this path, alongside the optional identifiers.
        params.put("isWXPubLogin", 0);

        // Empty or null identifiers are left out rather than sent as blank values.
        if (!TextUtils.isEmpty(phone)){
            params.put("phone", phone);
        }

        if (!TextUtils.isEmpty(openId)){
            params.put("openId", openId);
        }

        if (!TextUtils.isEmpty(unionId)){
            params.put("unionId", unionId);
        }

        return ApiFactory.getInstance().post(apiInfo, params, new ApiCallback<RiskControlBean>() {
            @Override
            public void onSuccess(RiskControlBean o) {
                // Logging needs data, but the callback still gets a null or data-less body, so
                // callers must check getData themselves.
                if (o != null && o.getData() != null){
                    LogHelper.logLoginRiskResult(o);
                }

                callBack.onSuccess(o);
            }

            @Override
            public void onError(ApiResponse error) {
                callBack.onError(error);
            }

            @Override
            public void onFailure(ApiRequest r, ApiCallback callback, Request response) {
                callBack.onFailure(r, callback, response);
            }
        });
    }

    public static class VerifyUserApiInfo extends ApiInfo {

        public VerifyUserApiInfo(String apiName) {
            super(apiName);
        }

        /**
         * Platform host, no common parameters, signing on, JSON body: the same settings as
         * VerifyDeviceApiInfo.
         */
        public void init() {
            host = HostConfig.HOST_PLATFORM_API;
            needCommonParams = false;
            needSign = true;
            contentType = ContentTypeEnum.JSON;
        }

        @Override
        public String toString() {
            return "ApiInfo{" +
                    "apiName='" + apiName + '\'' +
                    ", method='" + method.getMethod() + '\'' +
                    ", contentType='" + contentType.getContentType() + '\'' +
                    '}';
        }
    }
}
