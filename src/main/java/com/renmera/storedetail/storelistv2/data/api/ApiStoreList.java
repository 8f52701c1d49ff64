package com.renmera.storedetail.storelistv2.data.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.storedetail.storelistv2.model.result.DistanceListResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The store list's own calls (storelistv2): the distance choices of the list's filter.
 */
public class ApiStoreList {

    /**
     * The distance choices for the current city, in groups; the list shows the first group's items.
     */
    public static Call getDistanceList(final ApiCallback<DistanceListResult> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontInfoService", "getDistanceList", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("cityId", CityUtils.getCityId());
        params.put("requestData", requestData);
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }
}
