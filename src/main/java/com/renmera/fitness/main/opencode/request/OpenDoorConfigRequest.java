/*
 * Builds and posts the open-door screen's setup requests: opening by code, advertisement config,
 * landing URL, code background and redirect info. Each static method assembles a request bean or
 * parameter map, names the endpoint and returns the OkHttp Call so the caller can cancel it, while
 * results arrive through the supplied callback. queryOpenStatus posts through the response-time
 * factory with a TimestampCallback; the others use the plain ApiFactory instance with an
 * ApiCallback.
 */
package com.renmera.fitness.main.opencode.request;

import com.common.business.api.FitApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.PlatformHelper;
import com.common.business.ad.NearStoreManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.main.opencode.bean.AdBoxResponse;
import com.renmera.fitness.main.opencode.bean.LandingUrlBean;
import com.renmera.fitness.main.opencode.bean.OpenCodeBackgroundBean;
import com.renmera.fitness.main.opencode.bean.OpenDoorLandingRedirectBean;
import com.renmera.fitness.main.opencode.bean.OpenDoorStatusRequest;
import com.renmera.fitness.main.opencode.bean.QueryOpenStateResultBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.callbackwithtimestamp.TimestampCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;

import java.util.Map;

import okhttp3.Call;

public class OpenDoorConfigRequest {


    /**
     * Sends the scanned code to the door/open path with an empty Location object and an empty
     * user_id.
     */
    public static Call queryOpenStatus(String code, TimestampCallback<QueryOpenStateResultBean> mTimestampCallback) {

        FitApiInfo fitApiInfo = new FitApiInfo("app/api/v1/door/open");
        OpenDoorStatusRequest doorStatusRequest = new OpenDoorStatusRequest();
        doorStatusRequest.setCode(code);
        doorStatusRequest.setLocation(new OpenDoorStatusRequest.Location());
        doorStatusRequest.setUser_id("");

        return ApiFactory.getWithResponseTimeInstance().postCallBackResponseTime(fitApiInfo, doorStatusRequest, mTimestampCallback);
    }

    public static Call getAdvertiseConfigNew(String storeId, String advertiseBoxCode, ApiCallback<AdBoxResponse> mApiCallback) {
        // Request data holds the app's client key, the fixed scene "openDoorLanding", the current
        // city, the box code, platform "3", the nearby stores from NearStoreManager, the app
        // version name and the store id. City and nearby stores are read at call time, so they
        // reflect state when the call is made.
        Map<String, Object> params = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("clientCode", PlatformHelper.APP_KEY)
                .requestDataItem("sceneCode", "openDoorLanding")
                .requestDataItem("cityId", CityUtils.getCityId())
                .requestDataItem("advertiseBoxCode", advertiseBoxCode)
                .requestDataItem("platform", "3")
                .requestDataItem("nearByStore", NearStoreManager.Companion.getInstance().getStoreArray())
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .requestDataItem("storeId", storeId)
                .build();
        // Calls getAdvertiseConfigNew on the CMS advertise service, version v2.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.AdvertiseConfigFrontService",
                "getAdvertiseConfigNew", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, params, mApiCallback);
    }

    public static Call getLandingUrl(ApiCallback<LandingUrlBean> mApiCallback) {
        // Only an empty userId is sent; the landing URL comes back as LandingUrlBean.
        Map<String, Object> paramsMap = RequestParamsHelper.builder()
                .userId("")
                .build();

        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.performance.OpenDoorJsonrpc", "openDoorRedirect", "v2");
        return ApiFactory.getInstance().post(mRpcApiInfo, paramsMap, mApiCallback);
    }

    /**
     * Takes no input beyond an empty userId; the response is parsed as OpenCodeBackgroundBean.
     */
    public static Call openCodeBackground(ApiCallback<OpenCodeBackgroundBean> mCallback) {
        Map<String, Object> mParams = RequestParamsHelper.builder()
                .userId("")
                .build();
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.custom.CustomTemporaryJsonrpc", "openCodeBackground", "v2");
        return ApiFactory.getInstance().post(mRpcApiInfo, mParams, mCallback);
    }

    /**
     * The redirect lookup depends only on the current city and the app version name.
     */
    public static Call getRedirectInfo(ApiCallback<OpenDoorLandingRedirectBean> mCallback) {
        Map<String, Object> mParams = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("cityId", CityUtils.getCityId())
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        RpcApiInfo mRpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.OpenDoorFrontFacade", "queryRedirectInfo", "v2");
        return ApiFactory.getInstance().post(mRpcApiInfo, mParams, mCallback);
    }


}
