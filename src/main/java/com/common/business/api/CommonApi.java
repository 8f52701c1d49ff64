/*
 * Static entry points for shared backend calls: each method picks an endpoint descriptor
 * (RpcApiInfo, FitApiInfo or LapisApiInfo), assembles a parameter map and posts it through
 * ApiFactory, returning the OkHttp Call while the ApiCallback receives the typed result. Most
 * bodies are built with RequestParamsHelper.Builder, which puts the call's fields under a
 * requestData key and, for some calls, adds a top-level userId. Several methods read shared app
 * state first: login status, the current city id, the app version name and the nearby stores from
 * NearStoreManager.
 */
package com.common.business.api;

import com.common.business.ad.NearStoreManager;
import com.common.business.bean.BaseBean;
import com.common.business.bean.BooleanBean;
import com.common.business.bean.LocationNearestStoresBean;
import com.common.business.bean.QiTokenResult;
import com.common.business.bean.ShortUrlBean;
import com.common.business.bean.common.BannerResult;
import com.common.business.bean.common.SmallPicEntrance;
import com.common.business.bean.location.CityResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class CommonApi {

    /**
     * banner info
     */
    public static okhttp3.Call getBanner(String sceneCode, ApiCallback<BannerResult> apiCallback) {
        // The three-argument RpcApiInfo builds the path
        // lens/conduct/app/rpc/v2/com.lanvivia.dubbo.cms.api.front.AppBannerFrontService/getAppBannerNew
        // on the platform host.
        ApiInfo api = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.AppBannerFrontService", "getAppBannerNew", "v2");

        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        // The userId entry is added only for a logged-in user; anonymous requests carry
        // requestData alone.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        Map<String, Object> requestParams;
        // Each requestDataItem goes into one nested map that build() stores under requestData; the
        // city id is turned into text by string concatenation, so an id of 12 is sent as "12".
        requestParams = builder
                .requestDataItem("platform", "3")
                .requestDataItem("cityId", CityUtils.getCityId() + "")
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .requestDataItem("nearByStore", NearStoreManager.Companion.getInstance().getStoreArray())
                .build();

        return ApiFactory.getInstance().post(api, requestParams, apiCallback);
    }

    /**
     * 获取广告入口
     */
    public static okhttp3.Call getExhibitionBoothByScene(String sceneCode, String exhibitionBoothCode, ApiCallback<SmallPicEntrance> apiCallback) {

        RpcApiInfo api = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.ExhibitionBoothFrontService", "getExhibitionBoothInfoNew", "v2");

        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        // Same body shape as getBanner but without the nearby store list, plus the booth code that
        // selects the entrance.
        Map<String, Object> requestParams = builder
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("exhibitionBoothCode", exhibitionBoothCode)
                .requestDataItem("cityId", CityUtils.getCityId() + "")
                .requestDataItem("platform", "3")
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        return ApiFactory.getInstance().post(api, requestParams, apiCallback);
    }

    public static okhttp3.Call getQiNiuToken(ApiCallback<QiTokenResult> apiCallback) {
        // FitApiInfo prefixes the path, so the request goes to lens/fit/app/api/v1/qiniu/uptoken
        // with an empty body map.
        ApiInfo api = new FitApiInfo("app/api/v1/qiniu/uptoken");
        Map<String, Object> map = new HashMap<String, Object>();
        return ApiFactory.getInstance().post(api, map, apiCallback);
    }

    /**
     * 获取开通的城市列表
     */
    public static okhttp3.Call getOpenCity(ApiCallback<CityResult> apiCallback) {

        // The Lapis endpoint path is fixed; the target is chosen by the package and class pair,
        // and no body parameters are sent.
        ApiInfo getOpenCityInfo = new LapisApiInfo("public_platform.ground_sys.open_city.front", "GET_OPEN_CITY_LIST");
        return ApiFactory.getInstance().post(getOpenCityInfo, null, apiCallback);
    }

    public static okhttp3.Call readPushMessageBack(String msgId, ApiCallback callback) {
        ApiInfo pushMessageBackInfo = new RpcApiInfo("com.lanvivia.dubbo.push.api.front.push.PushManageFrontService", "readPushMessageBack", "v2");
        // Unlike the builder-based calls, the body is a CommonRequest whose request data is a flat
        // string map holding msgId and appName.
        CommonRequest request = new CommonRequest();
        Map<String, String> map = new HashMap<>();
        // Concatenation turns a null msgId into the text "null" rather than failing.
        map.put("msgId", msgId + "");
        // the coach app reports as COACH, every other app as FITNESS
        if("com.renmera.coach".equals(AppContextHolder.getApplicationContext().getPackageName())){
            map.put("appName","COACH");
        }  else {
            map.put("appName","FITNESS");
        }

        request.setRequestData(map);
        return ApiFactory.getInstance().post(pushMessageBackInfo, request, callback);

    }

    /**
     * 领取新手专享责任
     *
     * @param userPrivilegeId 新手专享责任标识
     * @param goodsCode       会员卡code
     * @param callback        回调，结果在BooleanBean里面
     */
    public static okhttp3.Call receiveUserPrivilege(long userPrivilegeId, String goodsCode, ApiCallback<BooleanBean> callback) {
        ApiInfo receiveUserPrivilege = new RpcApiInfo("com.lanvivia.consumer.api.member.UserIdentityJsonRpc", "receiveUserPrivilege", "v2");

        HashMap<String, Object> map = new HashMap<>();
        map.put("userPrivilegeId", userPrivilegeId);
        map.put("goodsCode", goodsCode);
        Map<String, Object> requestParams;
        // A HashMap is Serializable, so this picks the generic requestData overload and places the
        // map directly under requestData.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestData(map);
        // Logged-in state is judged here by a non-null user info object, not by isLogin as in the
        // banner calls.
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            builder.userId("");
        }

        requestParams = builder.build();
        return ApiFactory.getInstance().post(receiveUserPrivilege, requestParams, callback);
    }

    /**
     * 查询新人礼包或者 新手专享责任是否领取
     */
    public static okhttp3.Call queryReceiveResult(long userPrivilegeId, ApiCallback<BooleanBean> callback) {
        // Uses the same service as receiveUserPrivilege and sends only the privilege id.
        ApiInfo queryReceiveResult = new RpcApiInfo("com.lanvivia.consumer.api.member.UserIdentityJsonRpc", "queryReceiveResult", "v2");


        HashMap<String, Object> map = new HashMap<>();
        map.put("userPrivilegeId", userPrivilegeId);


        Map<String, Object> requestParams;
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestData(map);
        if (UserInfoManager.getInstance().getUserInfo() != null) {
            builder.userId("");
        }

        requestParams = builder.build();

        return ApiFactory.getInstance().post(queryReceiveResult, requestParams, callback);
    }

    /**
     * 获取微信小程序码照片
     */
    public static okhttp3.Call getWxMiniProgramCodePic(String pageInfoVendCode, ApiCallback<BaseBean<String>> callback) {
        // Convenience overload that fills in the built-in app id constant and delegates to the
        // three-argument version.
        return getWxMiniProgramCodePic(pageInfoVendCode, "YOUR_WX_MINI_PROGRAM_APP_ID", callback);
    }

    /**
     * 获取微信小程序码照片
     */
    public static okhttp3.Call getWxMiniProgramCodePic(String pageInfoVendCode, String appId, ApiCallback<BaseBean<String>> callback) {
        ApiInfo queryReceiveResult = new RpcApiInfo("com.lanvivia.dubbo.activity.api.front.WxMiniProgramService", "getWXACodeUnlimit", "v2");


        // The vend code travels as scene, page always points at the same activity page, and width
        // is sent as the string "160".
        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("scene", pageInfoVendCode);
        map.put("page", "packageA/activity/index");
        map.put("width", "160");

        Map<String, Object> requestParams;
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestData(map);

        requestParams = builder.build();

        return ApiFactory.getInstance().post(queryReceiveResult, requestParams, callback);
    }

    /**
     * 生成短链
     */
    public static okhttp3.Call generateShortUrl(String sourceUrl, ApiCallback<BaseBean<ShortUrlBean>> callback) {
        ApiInfo queryReceiveResult = new RpcApiInfo("com.lanvivia.operation.biz.api.material.ShortUrlJsonrpc", "generateShortUrl", "v2");


        HashMap<String, Object> map = new HashMap<>();
        map.put("sourceUrl", sourceUrl);

        Map<String, Object> requestParams;
        // No userId is set, so the body holds only requestData with the source URL.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestData(map);

        requestParams = builder.build();

        return ApiFactory.getInstance().post(queryReceiveResult, requestParams, callback);
    }

    /**
     * 获取微信小程序码照片
     */
    public static okhttp3.Call findWeChatMiniProgramCode(String codeFlg, String wxAppId, String environmentVersion, ApiCallback<BaseBean<String>> callback) {
        // Same body fields as getWxMiniProgramCodePic but sent to the QrCodeJsonrpc service, with
        // the caller choosing the app id.
        ApiInfo queryReceiveResult = new RpcApiInfo("com.lanvivia.operation.biz.api.activity.QrCodeJsonrpc", "findWeChatMiniProgramCode", "v2");


        HashMap<String, Object> map = new HashMap<>();
        map.put("appId", wxAppId);
        map.put("scene", codeFlg);
        map.put("page", "packageA/activity/index");
        map.put("width", "160");
        map.put("environmentVersion", "");

        Map<String, Object> requestParams;
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestData(map);

        requestParams = builder.build();

        return ApiFactory.getInstance().post(queryReceiveResult, requestParams, callback);
    }

    /**
     * 获取最近的门店信息
     */
    public static okhttp3.Call locationNearestStores(String lng, String lat, ApiCallback<LocationNearestStoresBean> callback) {
        ApiInfo locationNearestStores = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontInfoService"
                , "locationNearestStores", "v2");

        // Builds the {requestData: {lng, lat}} shape by hand instead of through the builder; no
        // userId is included.
        Map<String, Object> requestParams = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("lng", lng);
        map.put("lat", lat);
        requestParams.put("requestData", map);

        return ApiFactory.getInstance().post(locationNearestStores, requestParams, callback);
    }
}
