/*
 * Builds the parameter map for the ad box configuration of the treadmill landing scene and posts
 * it as an RPC call. The AdBoxResponse result goes to the callback, and the okhttp Call is
 * returned to the caller.
 */
package com.renmera.fitness.main.run3.advert;

import android.text.TextUtils;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.ad.NearStoreManager;
import com.common.business.PlatformHelper;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.main.opencode.bean.AdBoxResponse;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;

import java.util.Map;

import okhttp3.Call;

public class AdvertiseConfigApi {

    /**
     * code is sent as advertiseBoxCode and the user id is sent empty. City, nearby stores and app
     * version are read from shared helpers at call time.
     */
    public static Call getAdvertiseConfigNew(String code, String storeId, ApiCallback<AdBoxResponse> callback) {
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                        .userId("")
                        .requestDataItem("clientCode", PlatformHelper.APP_KEY)
                        .requestDataItem("sceneCode", "treadmillLanding")
                        .requestDataItem("cityId", CityUtils.getCityId())
                        .requestDataItem("advertiseBoxCode", code)
                        .requestDataItem("platform", "3")
                        .requestDataItem("nearByStore", NearStoreManager.Companion.getInstance().getStoreArray())
                        .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
        ;


        // A null or empty storeId leaves the key out of the request instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(storeId)) {
            builder.requestDataItem("storeId", storeId);
        }
        Map<String, Object> params = builder.build();
        // Names the remote service, the method getAdvertiseConfigNew and the version v2 that the
        // parameters are sent to.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.AdvertiseConfigFrontService", "getAdvertiseConfigNew", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }
}
