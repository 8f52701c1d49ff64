package com.common.business.api;

import com.common.business.bean.common.SceneAdvertisementResult;
import com.renmera.business.bean.MyMedalBean;
import com.renmera.business.bean.NewUserRightsResult;
import com.renmera.business.bean.OutdoorRunTimeAndEligibilityResponse;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;

import java.util.Map;

/**
 * The business requests of the platform: those of CommonApi, and the ads placed in a scene.
 */
public class BusinessApi extends CommonApi {

    /**
     * The ads of one place (advertisePlaceCode) of a scene, for the user's city; same login and
     * field rules as the banner and booth requests.
     */
    public static okhttp3.Call getSceneAd(String sceneCode, String advertisePlaceCode, ApiCallback<SceneAdvertisementResult> callback) {
        RpcApiInfo api = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.AdvertisementFrontService", "getSceneAdvertisement", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        Map<String, Object> requestParams = builder
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("advertisePlaceCode", advertisePlaceCode)
                .requestDataItem("cityId", CityUtils.getCityId() + "")
                .requestDataItem("platform", "3")
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        return ApiFactory.getInstance().post(api, requestParams, callback);
    }

    /**
     * The new-user rights of a scene for a city and a brand type (the selected store's), for the
     * logged-in user.
     */
    public static okhttp3.Call queryNewUserRightActivityWithCityId(String sceneCode, String cityId, String brandType, ApiCallback<NewUserRightsResult> callback) {
        RpcApiInfo api = new RpcApiInfo("com.lanvivia.consumer.api.member.UserIdentityJsonRpc", "queryNewUserRightActivity", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        Map<String, Object> requestParams = builder
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("cityId", cityId)
                .requestDataItem("brandType", brandType)
                .requestDataItem("platform", "3")
                .build();
        return ApiFactory.getInstance().post(api, requestParams, callback);
    }

    /** The medals of a user; userType tells whose (2: a coach's student looked at by the coach). */
    public static okhttp3.Call getMyMedal(long userId, int userType, ApiCallback<MyMedalBean> callback) {
        RpcApiInfo api = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.MedalFrontService", "getMyMedal", "v2");
        Map<String, Object> requestParams = new RequestParamsHelper.Builder()
                .requestDataItem("userId", userId)
                .requestDataItem("userType", userType)
                .build();
        return ApiFactory.getInstance().post(api, requestParams, callback);
    }

    /** The logged-in user's outdoor run time today and whether the run counts (eligibility). */
    public static okhttp3.Call getOutdoorRunTimeAndEligibility(ApiCallback<OutdoorRunTimeAndEligibilityResponse> callback) {
        RpcApiInfo api = new RpcApiInfo("com.lanvivia.consumer.api.sport.OutdoorRunJsonRpc", "getOutdoorRunTimeAndEligibility", "v2");
        Map<String, Object> requestParams = new RequestParamsHelper.Builder()
                .userId("")
                .build();
        return ApiFactory.getInstance().post(api, requestParams, callback);
    }
}
