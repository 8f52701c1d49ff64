/*
 * Static helpers that build request parameters for the store, city, splash ad and web URL
 * endpoints, post them through ApiFactory, and return the OkHttp Call for each request. Results
 * arrive on the given ApiCallback. Most methods use RequestParamsHelper.Builder: they add an empty
 * userId only for a logged-in user, add optional filters only when they are non-empty, and add
 * coordinates from MapLocator only when an address is known. getSelectCityStore posts a
 * StoreFilterRequest object instead, and getOftenStoreList builds nested HashMaps by hand.
 */
package com.renmera.fitness.model.api;

import android.text.TextUtils;

import com.common.business.api.FitApiInfo;
import com.common.business.api.LapisApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.CityStoreResult;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.location.CityResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.main.selectstore.CityBrandResult;
import com.renmera.fitness.main.shop.util.ShopStateHelper;
import com.renmera.fitness.model.bean.AdvertisimentResult;
import com.renmera.fitness.model.bean.OftenStoreResultNew;
import com.renmera.fitness.model.bean.StoreFilterRequest;
import com.renmera.fitness.model.bean.WebUrl;
import com.renmera.fitness.model.bean.location.StoreInfoNewResult2;
import com.renmera.map.location.MapLocator;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class StoreRequestApi {

    /**
     * 开屏广告
     */
    public static Call getSplashAd(ApiCallback<AdvertisimentResult> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.AppAdvertisingFrontService", "getAppAdvertisingNew", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        // A guest sends no userId item at all. A logged-in user sends an empty one.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // cityId is turned into a string by concatenation. appVersionCode carries the version name
        // from AppUtil.
        Map<String, Object> map = builder
                .requestDataItem("cityId", "" + CityUtils.getCityId())
                .requestDataItem("platform", "3")
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();

        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取开通城市
     */
    public static Call getOpenCity(ApiCallback<CityResult> callback) {
        LapisApiInfo info = new LapisApiInfo("public_platform.ground_sys.open_city.front",
                "GET_OPEN_CITY_LIST");
        // The request has no body, and null params are handed to ApiFactory.
        return ApiFactory.getInstance().post(info, null, callback);
    }

    /**
     * 根据城市Id获取筛选门店接口
     */
    public static Call getSelectCityStore(int cityId, ApiCallback<CityStoreResult> callback) {
        LapisApiInfo info = new LapisApiInfo("public_platform.ground_sys.base_info.pull",
                "STORE_SEARCH_TREE");

        StoreFilterRequest.FilterBean filterBean = new StoreFilterRequest.FilterBean();
        // The city id is sent as a string, so 12 becomes "12".
        filterBean.setCity_id(cityId + "");
        filterBean.setIs_active("1");
        StoreFilterRequest request = new StoreFilterRequest();
        request.setFilter(filterBean);
        request.setSort("3");
        request.setPagesize("1");
        // This second call overwrites the first, so the request carries a pagesize of "9999".
        request.setPagesize("9999");
        return ApiFactory.getInstance().post(info, request, callback);
    }




    /**
     * 获取场馆列表
     *
     * @param scene              场景值
     * @param gradeType          卡等级
     * @param gradeTypes         卡等级 s
     * @param cityIds            城市 ids
     * @param zoneId             圈子 id
     * @param page               页码
     * @param size               页数
     * @param brandTypes         品牌场馆 ids
     * @param cooperationTypes   合作类型
     * @param storeIds           场馆ids
     * @param callback           回掉
     */
    public static Call getStoreSearchList2(String scene, String gradeType, String gradeTypes, String cityIds, String zoneId, int page, int size,
                                        String keyword, String brandTypes, String cooperationTypes, String storeIds,Boolean excludeFictionStore, ApiCallback<StoreInfoNewResult2> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontExtService", "getFrontStoreList", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // page and size go straight to the builder with no range check here.
        builder.page(page, size);
        if(!TextUtils.isEmpty(cityIds)) {
            builder.requestDataItem("cityIds", cityIds);
        }
        // getAddress is called again for each coordinate, and the lng and lat pair is sent only
        // when an address exists.
        if(MapLocator.getInstance().getAddress() !=null){
            builder.requestDataItem("lng", MapLocator.getInstance().getAddress().lng);
            builder.requestDataItem("lat", MapLocator.getInstance().getAddress().lat);
        }
        // keyword and excludeFictionStore are added even when null or empty, unlike the string
        // filters around them.
        builder.requestDataItem("keyword", keyword);
        builder.requestDataItem("getBrandIcon", 1);
        builder.requestDataItem("excludeFictionStore", excludeFictionStore);

        if(!TextUtils.isEmpty(zoneId)) {
            builder.requestDataItem("zoneId", zoneId);
        }

        builder.requestDataItem("sort", "3");

        if(!TextUtils.isEmpty(cooperationTypes)) {
            builder.requestDataItem("cooperationTypes", cooperationTypes);
        }

        if(!TextUtils.isEmpty(brandTypes)) {
            builder.requestDataItem("brandTypes", brandTypes);
        }

        // gradeTypes takes precedence, and gradeType is sent only when gradeTypes is empty. For
        // example, gradeTypes "1,2" with gradeType "3" sends only gradeTypes.
        if(!TextUtils.isEmpty(gradeTypes)){
            builder.requestDataItem("gradeTypes", gradeTypes);
        } else if(!TextUtils.isEmpty(gradeType)) {
            builder.requestDataItem("gradeType", gradeType);
        }

        if(ShopStateHelper.isVipScene(scene)){
            //vip 场景全部按照 active 去显示
            builder.requestDataItem("activeStatus", 1);

        }

        if(!TextUtils.isEmpty(storeIds)) {
            builder.requestDataItem("storeIds", storeIds);
        }


        Map<String, Object> map = builder.build();
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 第三方H5地址
     */
    public static Call getWebUrls(ApiCallback<WebUrl> callback) {
        // Only the endpoint path is given, with no request body.
        FitApiInfo info = new FitApiInfo("app/api/v1/init/weburl");
        return ApiFactory.getInstance().post(info, null, callback);
    }


    /**
     * 获取常去场馆
     */
    public static Call getOftenStoreList(ApiCallback<OftenStoreResultNew> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "getCollectionStoreList");

        // A raw HashMap places userId at the top level and the query under requestData, unlike the
        // builder-based methods. A guest, or a user whose info is missing, sends only requestData.
        HashMap userIdMap = new HashMap();

        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                userIdMap.put("userId", userInfo.getUser_id());
            }
        }
        HashMap requestData = new HashMap();
        requestData.put("cityId", "" + CityUtils.getCityId());
        if (MapLocator.getInstance().getAddress() != null) {
            // location is sent as "lng,lat" and falls back to "0,0" when no address is known.
            requestData.put("location", MapLocator.getInstance().getAddress().lng + "," + MapLocator.getInstance().getAddress().lat);
        } else {
            requestData.put("location", "0,0");
        }
        // limit is an int, so at most 10 entries are requested.
        requestData.put("limit", 10);

        userIdMap.put("requestData", requestData);

        return ApiFactory.getInstance().post(info, userIdMap, callback);
    }


    /**
     * 所有場館 門店 地址
     * @param callback
     */
    public static Call getFrontStoreLocation(String cityIds, String zoneId, String keyword, String storeIds, String brandTypes, ApiCallback<String> callback){
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontExtService", "getFrontStoreLocation", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // Fetches page 1 with a size of 9999 in a single request, with sort fixed at "3".
        builder.page(1, 9999);
        if(MapLocator.getInstance().getAddress() !=null){
            builder.requestDataItem("lat", MapLocator.getInstance().getAddress().lat);
            builder.requestDataItem("lng", MapLocator.getInstance().getAddress().lng);
        }

        builder.requestDataItem("sort","3");
        Map<String, Object> map = builder.build();
        return ApiFactory.getInstance().post(info, map, callback);

    }
    /**
     * 城市品牌列表
     * @param callback
     */
    public static Call getCityBrandList(String cityId, String zoneId, ApiCallback<CityBrandResult> callback){
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontService", "cityBrandList", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // cityId and zoneId are each sent only when non-empty. With both empty, a logged-in user's
        // request carries just the userId item.
        if(!TextUtils.isEmpty(cityId)) {
            builder.requestDataItem("cityId", cityId);
        }

        if(!TextUtils.isEmpty(zoneId)) {
            builder.requestDataItem("zoneId", zoneId);
        }

        Map<String, Object> map = builder.build();
        return ApiFactory.getInstance().post(info, map, callback);

    }

}
