/*
 * Builds the two RPC requests for store data, the tab list and a paged store list, against one
 * service name with version v2. Each puts the user id in the request only when a user is logged in
 * and returns the okhttp Call from ApiFactory's post, which the caller can keep to cancel the
 * request.
 */
package com.lannera.selectshop.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.lannera.selectshop.bean.CommonPageReqeust;
import com.lannera.selectshop.bean.SelectShopFilter;
import com.lannera.selectshop.bean.SelectShopShopItemBean;
import com.lannera.selectshop.bean.SelectShopTabItemBean;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class StoreApi {
    private static final String STORE_PACKGE="com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService";
    public static okhttp3.Call storeTab(String cityId,String zoneId,String cityName,String fromType,
                                     ApiCallback<SelectShopTabItemBean> callback) {

        // The body is two levels: the outer map carries userId and requestData, and the inner map
        // holds the query fields.
        RpcApiInfo rpc = new RpcApiInfo(STORE_PACKGE, "storeTab","v2");
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> requst = new HashMap<>();

        if(UserInfoManager.isLogin()) {
            map.put("userId", UserSessionUtils.getUserId());
        }
        // An empty zoneId is left out entirely instead of being sent as an empty value, while
        // cityId, cityName and fromType are always put, even when null.
        if(!StringUtils.isEmpty(zoneId))
            requst.put("zoneId", zoneId);
        requst.put("cityId", cityId);
        requst.put("cityName", cityName);
        requst.put("fromType", fromType);

        // The app's version name is sent with each tab request.
        String versionname= AppUtil.getVersionName(AppContextHolder.getApplicationContext());
        requst.put("appVersion", versionname);
        map.put("requestData", requst);

       return ApiFactory.getInstance().post(rpc, map, callback);

    }
    public static okhttp3.Call storeList(SelectShopFilter selectShopFilter, String currentPage,
                                     ApiCallback<SelectShopShopItemBean> callback) {

        RpcApiInfo rpc = new RpcApiInfo(STORE_PACKGE, "storeList","v2");
        CommonPageReqeust<Object> map = new CommonPageReqeust<>();
        if(UserInfoManager.isLogin()) {
            map.setUserId(UserSessionUtils.getUserId());
        }
        // Page size is fixed at "10"; currentPage is passed through as given and the filter object
        // becomes requestData unchanged.
        CommonPageReqeust.PageInfo info=new CommonPageReqeust.PageInfo();
        info.setPageSize("10");
        info.setCurrentPage(currentPage);
        map.setPage(info);
        map.setRequestData(selectShopFilter);

       return ApiFactory.getInstance().post(rpc, map, callback);

    }
}
