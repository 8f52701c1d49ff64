/*
 * Builds remote-procedure requests for ads, push read receipts, feed posts, user extension info,
 * appraisals and task records, and posts each one through the shared ApiFactory instance. Each
 * method pairs an RpcApiInfo with a parameter map and returns the okhttp Call, while the
 * ApiCallback receives the result. The RpcApiInfo names a service, a method and sometimes the
 * version "v2". Parameters come from a RequestParamsHelper builder, a caller map sent as is, a
 * flat map, or a payload nested under "requestData" beside a top-level "userId".
 */
package com.renmera.business.api;

import com.common.business.PlatformHelper;
import com.common.business.ad.NearStoreManager;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.bean.CommitAppointAppraiseResult;
import com.common.business.bean.SuccessBean;
import com.renmera.business.bean.UserAppraiseResult;
import com.renmera.business.bean.myaccount.UserExtInfoBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AppApi {

    public static final String SEND_FEED_PACKGE = "com.lanvivia.next.service.SendFeedService";
    /**
     * Static but not final, and read by queryUserExtInfo on every call, so reassigning it
     * redirects that request.
     */
    private static String packageName = "com.lanvivia.user.client.grade.UserExtApi";

    public static Call getSceneAd(String sceneCode, String advertiseBoxCode,
                               ApiCallback<SceneAdvertisementResult> callback) {
        ApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.AdvertiseConfigFrontService",
                "getAdvertiseConfigNew", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        // The user id entry is added only for logged-in users; anonymous callers still get ads,
        // just without it.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // cityId and platform become strings by concatenation, so a city id of 12 goes out as "12"
        // and the platform always as "3". nearByStore carries the store array as it is, and
        // appVersionCode holds the version name.
        Map<String, Object> params = builder
                .requestDataItem("clientCode", PlatformHelper.APP_KEY)
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("cityId", "" + CityUtils.getCityId())
                .requestDataItem("advertiseBoxCode", advertiseBoxCode)
                .requestDataItem("platform", "" + 3)
                .requestDataItem("nearByStore", NearStoreManager.Companion.getInstance().getStoreArray())
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        // Only this request clears the needTost flag; every other method here leaves it at its
        // default.
        apiInfo.setNeedTost(false);
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 推送已读回调
     */
    public static Call readPushCallback(int messageType, String phoneNum, ApiCallback callback) {
        ApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.push.api.front.push.PushManageFrontService",
                "readPushBack", "v2");
        // Unlike getSceneAd, the user id is added whatever the login state, and appName is fixed
        // to "FITNESS".
        Map<String, Object> params = RequestParamsHelper
                .builder()
                .userId("")
                .requestDataItem("phoneNum", phoneNum)
                .requestDataItem("appName", "FITNESS")
                .build();
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Sends the caller's map unchanged, with no "requestData" wrapper and no user id, so the
     * caller must supply every field the service needs.
     */
    public static Call postFeed(HashMap<String, Object> params, ApiCallback<SuccessBean> callback) {
        ApiInfo apiInfo = new RpcApiInfo(SEND_FEED_PACKGE, "sendFeed");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call queryUserExtInfo(ApiCallback<UserExtInfoBean> callback) {
        ApiInfo apiInfo = new RpcApiInfo(packageName, "queryUserExtInfo");
        HashMap<String, Object> params = new HashMap<>();
        // The id goes in a flat map under the snake-case key "user_id", not through the builder or
        // the "userId" key used elsewhere.
        params.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取弹窗评价
     */
    public static Call fetchAppraiseDialog(ApiCallback<UserAppraiseResult> callback) {
        String serviceName = "fetchAppraiseDialog";
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.UserAppraiseJsonrpc", serviceName, "v2");
        HashMap userParams = new HashMap();
        HashMap params = new HashMap();
        // An empty map is nested under "requestData", so the request keeps the wrapped shape with
        // no payload of its own.
        params.put("requestData", userParams);
        if(UserInfoManager.isLogin()){
            params.put("userId","");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 提交预约评价
     */
    public static Call commitAppointAppraise(HashMap<String, Object> params, ApiCallback<CommitAppointAppraiseResult> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.coach.AppraiseJsonrpc", "commitAppointAppraise", "v2");
        // The caller's map goes under "requestData", and the user id sits beside it at the top
        // level, added only when logged in.
        HashMap apiCallParams = new HashMap();
        apiCallParams.put("requestData", params);
        if (UserInfoManager.isLogin()) {
            apiCallParams.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, apiCallParams, callback);
    }

    //保存任务记录
    public static Call saveRecord(HashMap<String, Object> params, ApiCallback<String> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.operation.biz.api.task.TaskJsonrpc", "saveRecord", "v2");
        // Same wrapping as commitAppointAppraise; the service result reaches the callback as a
        // String.
        HashMap apiCallParams = new HashMap();
        apiCallParams.put("requestData", params);
        if (UserInfoManager.isLogin()) {
            apiCallParams.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, apiCallParams, callback);
    }

}
