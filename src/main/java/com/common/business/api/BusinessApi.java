package com.common.business.api;

import com.common.business.bean.common.SceneAdvertisementResult;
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
}
