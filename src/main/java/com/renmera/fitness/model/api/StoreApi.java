package com.renmera.fitness.model.api;

import com.alibaba.fastjson.JSON;
import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.common.business.api.RequestParamsHelper;

import java.util.Map;

import okhttp3.Call;

/**
 * The stores near the phone found by the Wi-Fi networks it sees (the Wi-Fi door's store list),
 * on the store front service that lists the stores ({@link StoreRequestApi#getStoreSearchList2}).
 */
public class StoreApi {

    /**
     * @param wifiJson the networks around, a {@code WifiStoreRequest} as JSON
     */
    public static Call getLocalWifiStore(String wifiJson, ApiCallback<StoreInfoNewResult2> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontExtService", "getLocalWifiStore", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        Map<String, Object> map = builder
                .requestDataItem("cityId", "" + CityUtils.getCityId())
                .requestDataItem("wifiList", JSON.parseObject(wifiJson).get("data"))
                .build();
        return ApiFactory.getInstance().post(info, map, callback);
    }
}
