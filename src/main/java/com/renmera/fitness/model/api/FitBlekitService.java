/*
 * Builds request maps for heart-rate device and weight lookups and posts each one through the
 * ApiFactory singleton, returning the okhttp3.Call from that post and passing results to the
 * caller's ApiCallback, typed per response bean. Every method except getWeightInfo uses a version
 * "v2" RpcApiInfo and puts an empty "userId" at the top level, with arguments nested under "page"
 * or "requestData". getWeightInfo instead uses a LapisApiInfo and reads "user_id" from
 * UserInfoManager. Each call builds fresh maps, so no state is shared and calls need no order.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitGetWeightBean;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHasHistoryBean;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitHistoryBindingBean;
import com.renmera.fitness.main.fitblekit.bean.FitBlekitRunListBean;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FitBlekitService {


    /**
     * 获取 所有的历史心率记录
     */
    public static okhttp3.Call getHeartList(ApiCallback<FitBlekitRunListBean> callback, String currentPage) {
        // Asks the history service for one page of heart records, with the page number and size
        // nested under "page" rather than "requestData".
        Map<String, Object> params = new HashMap<>();
        params.put("userId","");
        Map<String, Object> rd = new HashMap<>();
        // Concatenation turns the page into a string, so a null currentPage is sent as "null"; the
        // page size is fixed at "10".
        rd.put("currentPage", ""+currentPage);
        rd.put("pageSize", "10");
        params.put("page", rd);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.heart.front.HeartHistoryApi", "heartList", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * 绑定 心率设备
     */
    public static okhttp3.Call bindHeart(String heartDevice, String hand, ApiCallback<SimpleResult> callback) {
        // Passes a null kind, so the four-argument overload leaves the "kind" key out entirely.
        return bindHeart(heartDevice, hand, null, callback);
    }


    /**
     * 绑定 心率设备
     */
    public static okhttp3.Call bindHeart(String heartDevice, String hand, String kind, ApiCallback<SimpleResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId","");
        Map<String, Object> rd = new HashMap<>();
        rd.put("heartDevice", heartDevice);
        // An empty hand is replaced by "0", so the request always carries a "hand" value.
        if (StringUtils.isEmpty(hand)) {
            rd.put("hand", "0");
        } else {
            rd.put("hand", hand);
        }

        // Kind is added only when non-empty, unlike hand, which gets a default.
        if (!StringUtils.isEmpty(kind)) {
            rd.put("kind", kind);

        }
        params.put("requestData", rd);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.heart.front.HeartDeviceApi", "bindHeart", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * 判断是否有心率历史记录
     */
    public static okhttp3.Call hasHistory(ApiCallback<FitBlekitHasHistoryBean> callback) {
        // Sends only the empty userId, with no "requestData" map.
        Map<String, Object> params = new HashMap<>();
        params.put("userId","");
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.heart.front.HeartHistoryApi", "hasHistory", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }
    /**
     * 判断是否有 FitBlekit 设备
     */
    public static okhttp3.Call hasBlekit(ApiCallback<FitBlekitHistoryBindingBean> callback) {
        // Calls getBindHeart with a userId-only body, the same shape as hasHistory.
        Map<String, Object> params = new HashMap<>();
        params.put("userId","");
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.heart.front.HeartDeviceApi", "getBindHeart", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 查看当前绑定的设备
     */
    public static okhttp3.Call getHandAndFitblekitHistory(ApiCallback<FitBlekitHistoryBindingBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId","");
        // An empty "requestData" map is still sent here, unlike hasBlekit, which sends none.
        Map<String, Object> rd = new HashMap<>();

        params.put("requestData", rd);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.heart.front.HeartDeviceApi", "getHandOrHeartBindInfo", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * 获取个人信息 ，主要是获取 体重
     */
    public static okhttp3.Call getWeightInfo(ApiCallback<FitBlekitGetWeightBean> callback) {
        Map<String, Object> params = new HashMap<>();

        // Uses the snake_case key "user_id"; with no cached user info the map stays empty, and an
        // empty id is sent as "".
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String user_id = userInfo.getUser_id();
            if (StringUtils.isEmpty(user_id)) {
                params.put("user_id", "");
            } else {
                params.put("user_id", user_id);
            }
        }


        // The Lapis endpoint is named by two strings instead of an RPC service, method and
        // version.
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_EXERCISE_FOR_JAVA");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * 解绑设备
     */
    public static okhttp3.Call unBind(String fullDevice, String kind, ApiCallback<FitBlekitHistoryBindingBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId","");
        Map<String, Object> rd = new HashMap<>();
        // Both values go in as given, so null arguments become null map values, which HashMap
        // allows.
        rd.put("fullDevice", fullDevice);
        rd.put("kind", kind);
        params.put("requestData", rd);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.heart.front.HeartDeviceApi", "unBind", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

}
