/*
 * Static builders for backend RPC calls. The three RPC methods each build an RpcApiInfo from a
 * service class, a method name and "v2". Each also builds a params map whose "requestData" entry
 * holds the request fields and whose optional "page" entry holds paging. They add "userId" only
 * when the user is logged in, post the map through ApiFactory and return the resulting Call. getAd
 * instead delegates to AppApi.
 */
package com.renmera.sns.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.renmera.business.api.AppApi;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FoodClockApi {
    /**
     * 获取当下饮食打卡
     */
    public static Call getDietSignList(ApiCallback<String> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.marketing.api.front.DietSignApi", "getDietSignList", "v2");
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> paramsRequestData = new HashMap<>();
        Map<String, Object> pageInfo = new HashMap<>();
        // Paging is fixed to page 1 with size 9, both sent as strings, unlike getFoodClockRecord,
        // which sends ints.
        pageInfo.put("currentPage", "1");
        pageInfo.put("pageSize", "9");
        paramsMap.put("requestData", paramsRequestData);
        paramsMap.put("page", pageInfo);
        // Guests send the same request without a userId.
        if (UserInfoManager.isLogin()) {
            paramsMap.put("userId", UserSessionUtils.getUserId());
        }
        return ApiFactory.getInstance().post(apiInfo, paramsMap, callback);
    }

    /**
     * 获取 滑动弹窗 广告位
     */
    public static Call getAd(ApiCallback callback) {
        // Passes fixed scene and slot keys to AppApi's scene-ad request.
        return AppApi.getSceneAd("foodClockIndex", "foodClockAd", callback);
    }

    /**
     * 获取勋章弹窗
     */
    public static Call getMdealPopup(ApiCallback<String> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.marketing.medal.core.MarketMedalApi", "medalPopup", "v2");
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> paramsRequestData = new HashMap<>();
        // requestData carries only a fixed tableId string, and this request has no page entry.
        paramsRequestData.put("tableId", "5");
        paramsMap.put("requestData", paramsRequestData);
        if (UserInfoManager.isLogin()) {
            paramsMap.put("userId", UserSessionUtils.getUserId());
        }
        return ApiFactory.getInstance().post(apiInfo, paramsMap, callback);
    }

    /**
     * 获取打卡记录
     */
    public static Call getFoodClockRecord(int currentPage, int pageSize, ApiCallback<String> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.marketing.api.front.DietSignApi", "getAllDietSign", "v2");
        Map<String, Object> paramsMap = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            paramsMap.put("userId", UserSessionUtils.getUserId());
        }
        Map<String, Object> paramsRequestData = new HashMap<>();
        paramsMap.put("requestData", paramsRequestData);
        Map<String, Object> pageInfo = new HashMap<>();
        // The caller's paging values are sent unchanged as ints.
        pageInfo.put("currentPage", currentPage);
        pageInfo.put("pageSize", pageSize);
        paramsMap.put("page", pageInfo);
        return ApiFactory.getInstance().post(apiInfo, paramsMap, callback);
    }
}
