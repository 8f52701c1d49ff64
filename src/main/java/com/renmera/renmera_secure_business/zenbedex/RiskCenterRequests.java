package com.renmera.renmera_secure_business.zenbedex;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexBeanMarker;

/**
 * Reports a user event (register, login, click) to the risk center, either to its own
 * (Zenbedex) rules or to the Shumei check; the caller's builder holds the event's fields.
 */
public class RiskCenterRequests {
    private static final String SERVICE = "com.lanvivia.risk.control.api.front.RiskControlFrontApi";

    public static okhttp3.Call postZenbedexRequest(ApiCallback<ZenbeDexBeanMarker> callback, RequestParamsHelper.Builder builder) {
        ApiInfo apiInfo = new RpcApiInfo(SERVICE, "zenbedexRiskCheck", "v2");
        return ApiFactory.getInstance().post(apiInfo, builder.userId("").build(), callback);
    }

    public static okhttp3.Call postShumeiRequest(ApiCallback<ZenbeDexBeanMarker> callback, RequestParamsHelper.Builder builder) {
        ApiInfo apiInfo = new RpcApiInfo(SERVICE, "shumeiRiskCheck", "v2");
        return ApiFactory.getInstance().post(apiInfo, builder.userId("").build(), callback);
    }
}
