/*
 * Sends home-screen and store requests: marking a store as a favourite, fetching bottom-tab icon
 * config by key, coach lookup, tab messages, store location lookup, and pre-sales consult
 * messages. Each method builds an RpcApiInfo for a service class and method, assembles a body, and
 * posts it through ApiFactory, returning the OkHttp Call. Some bodies are built by hand as a map
 * with "userId" and a nested "requestData". Others come from RequestParamsHelper.Builder. In both
 * cases the login state from UserInfoManager decides whether a user id is attached, and logged-out
 * calls leave it out.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.exerciseplan.bean.ConfigRequestBean;
import com.renmera.fitness.model.bean.allshop.TransferStoreLocationResult;
import com.renmera.fitness.model.bean.main.FindCoachResponse;
import com.renmera.fitness.model.bean.main.HomeBottomTabMessage;
import com.renmera.fitness.model.bean.main.HomeBottomTabs;
import com.renmera.fitness.model.bean.main.HomeConsultMessage;
import com.renmera.map.location.MapLocator;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CollectionApi {
    // 收藏相关
    public static Call setHomeCollectionStore(String id, final String index, ApiCallback<CommonResponse> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreUserCollectionService", "userCollectionStore", "v2");
        HashMap<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        // Both checks are needed. A logged-in user whose UserInfoBean is not cached is sent
        // without userId instead of failing.
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                requestParams.put("userId", userInfoBean.getUser_id());
            }
        }
        requestData.put("storeId", id);
        requestData.put("cityId", CityUtils.getCityId());
        requestData.put("operateType", index);
        requestParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, requestParams, callback);
    }

    // 获取首页底部icon领取信息
    public static Call getHomeBottomTabIcons(ApiCallback<HomeBottomTabs> callback) {
        // This method and getHomeBottomTabIcons5 call the same config method and differ only in
        // the config key they request.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.feconfig.api.front.FeConfigApi", "getApolloConfig",
                "v2");
        Map<String, Object> requestParams = new HashMap<>();
        ConfigRequestBean.ConfigRequestData requestData = new ConfigRequestBean.ConfigRequestData();
        ArrayList<String> keys = new ArrayList<>();
        // Only one config key is asked for, and the response is mapped to HomeBottomTabs.
        keys.add("Fitness_APP_UI_Tab");
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                requestParams.put("userId", userInfoBean.getUser_id());
            }
        }
        requestData.setKeys(keys);
        requestParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, requestParams, callback);
    }

    // 获取首页底部icon领取信息
    public static Call getHomeBottomTabIcons5(ApiCallback<HomeBottomTabs> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.feconfig.api.front.FeConfigApi", "getApolloConfig",
                "v2");
        Map<String, Object> requestParams = new HashMap<>();
        ConfigRequestBean.ConfigRequestData requestData = new ConfigRequestBean.ConfigRequestData();
        ArrayList<String> keys = new ArrayList<>();
        // This method requests the "_5" key. The body shape and userId rule are the same as in
        // getHomeBottomTabIcons.
        keys.add("Fitness_APP_UI_Tab_5");
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                requestParams.put("userId", userInfoBean.getUser_id());
            }
        }
        requestData.setKeys(keys);
        requestParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, requestParams, callback);
    }

    public static Call findCoach(ApiCallback<FindCoachResponse> callback) {
        // There is no requestData here. A logged-out call posts an empty map, and a logged-in one
        // carries only userId.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.coach.UserCoachJsonRpc",
                "findCoach", "v2");
        Map<String, Object> requestParams = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                requestParams.put("userId", userInfoBean.getUser_id());
            }
        }
        return ApiFactory.getInstance().post(rpcApiInfo, requestParams, callback);
    }

    // 获取课程首页配置
    public static Call fetchTabMessage(ApiCallback<HomeBottomTabMessage> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.custom.TabJsonrpc",
                "fetchTabMessage", "v2");

        // The builder collects userId and requestData items and yields the final map only at
        // build(), so every item must be added before the post line.
        RequestParamsHelper.Builder paramsHelper = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            paramsHelper.userId("");
        }
        List<String> tabList = new ArrayList<>();
        // The tab list has one entry, so the body asks only for the schedule tab's message.
        tabList.add("SCHEDULE_TAB");
        paramsHelper.requestDataItem("tabList", tabList);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsHelper.build(), callback);
    }

    // 获取距离与门店id
    public static Call transferStoreLocation(String branchCode, ApiCallback<TransferStoreLocationResult> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontInfoService",
                "transferStoreLocation", "v2");
        Map<String, Object> requestParams = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        // Coordinates are added only when MapLocator has an address. Without one, requestData
        // holds just cityId.
        if (MapLocator.getInstance().getAddress() != null) {
            requestData.put("lng", MapLocator.getInstance().getAddress().lng);
            requestData.put("lat", MapLocator.getInstance().getAddress().lat);
        }
        // The branchCode argument is sent under the cityId key.
        requestData.put("cityId", branchCode);
        if (UserInfoManager.isLogin()) {
            requestParams.put("userId", "");
        }
        requestParams.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, requestParams, callback);
    }

    // Consult service
    public static Call getPreSalesConsult(ApiCallback<HomeConsultMessage> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.customer.service.biz.api.presales.PreSalesFacade", "getPreSalesConsult", "v2");
        // For a logged-out user nothing is added to the builder, so build() yields the builder's
        // default body.
        RequestParamsHelper.Builder paramsHelper = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            paramsHelper.userId("");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, paramsHelper.build(), callback);
    }

    public static Call mutePreSalesConsult(ApiCallback<CommonResponse> callback) {
        // This is the same facade and body as getPreSalesConsult, calling the mute method, and the
        // callback receives a CommonResponse.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.customer.service.biz.api.presales.PreSalesFacade", "mute", "v2");
        RequestParamsHelper.Builder paramsHelper = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            paramsHelper.userId("");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, paramsHelper.build(), callback);
    }
}
