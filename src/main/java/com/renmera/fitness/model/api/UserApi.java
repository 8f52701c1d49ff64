/*
 * Sends user-profile, rights and account-subscription requests, each built on one of four ApiInfo
 * kinds (Lapis, Rpc, PrivateCoach and Fit) and posted through ApiFactory. The two
 * getUserInfoDetail overloads hit different endpoints and return different result types. The edit
 * methods post a map supplied by the caller, and two of them write user_id into it first. The
 * class keeps no state.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.api.LapisApiInfo;
import com.common.business.api.PrivateCoachApiInfo;
import com.common.business.api.FitApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.user.UserConfigResult;
import com.common.business.bean.user.UserInfoNewResult;
import com.common.business.bean.user.UserInfoStatusResponse;
import com.common.business.bean.user.UserMessageResult;
import com.common.business.bean.user.UserSportDataResult;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.model.bean.UserRightsResponse;
import com.renmera.fitness.model.bean.UserSubscribeWxBean;
import com.renmera.im.utils.IMSettings;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UserApi {

    /**
     * Lapis form of the profile fetch; the body holds only an empty user_id.
     */
    public static Call getUserInfoDetail(ApiCallback<UserMessageResult> callback) {
        LapisApiInfo info = new LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_USER_INFO");
        Map<String, Object> hp = new HashMap<>();
        hp.put("user_id", "");
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    /**
     * Rpc form of the profile fetch; the id in the body is whatever IMSettings.getUserId() returns
     * when the call is made.
     */
    public static Call getUserInfoDetail(ApiCallback<UserInfoNewResult> callback, String userId) {
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.user.client.core.UserApi", "getUserInfoExt", "v2");
        Map<String, Object> hp = new HashMap<>();
        hp.put("userId", IMSettings.getUserId());
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    public static Call getUserStatus(ApiCallback<UserInfoStatusResponse> callback) {
        // Path-style ApiInfo; userId comes from the cached user info and is omitted when none is
        // cached.
        PrivateCoachApiInfo info = new PrivateCoachApiInfo("v1/rights/findUserStatus");
        Map<String, Object> hp = new HashMap<>();
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            hp.put("userId", userInfo.getUser_id());
        }
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    public static Call getUserConfig(String key, ApiCallback<UserConfigResult> callback) {
        LapisApiInfo info = new LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_USER_INFO_CONFIG");
        Map<String, Object> hp = new HashMap<>();
        hp.put("user_id", "");
        hp.put("key", key);
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    /**
     * Puts user_id into the caller's map before posting, so the map is changed in place and any
     * user_id already in it is replaced.
     */
    public static Call editUserInfo(HashMap<String, String> map, ApiCallback<CommonResponse> callback) {
        LapisApiInfo info = new LapisApiInfo("public_platform.user_sys.user_front.operate", "EDIT_USER_INFO");
        map.put("user_id", "");
        return ApiFactory.getInstance().post(info, map, callback);
    }

    public static Call getUserExerciseInfo(ApiCallback<UserSportDataResult> callback) {
        LapisApiInfo info = new LapisApiInfo("public_platform.user_sys.user_front.pull", "GET_USER_EXERCISE_INFO");
        Map<String, Object> hp = new HashMap<>();
        hp.put("user_id", "");
        return ApiFactory.getInstance().post(info, hp, callback);
    }

    /**
     * 编辑运动信息
     *
     * @param map      body
     * @param callback callback
     * @return Call
     */
    public static Call editUserExerciseInfo(HashMap<String, Object> map, ApiCallback<CommonResponse> callback) {
        // Same in-place write to the caller's map as editUserInfo.
        map.put("user_id", "");
        LapisApiInfo info = new LapisApiInfo("public_platform.user_sys.user_front.operate", "CREATE_USER_EXERCISE_INFO");
        return ApiFactory.getInstance().post(info, map, callback);
    }

    public static Call editUserFirst(HashMap<String, Object> map, ApiCallback<CommonResponse> callback) {
        // Posts the map as given, with no user_id added.
        LapisApiInfo info = new LapisApiInfo("public_platform.user_sys.user_front.operate", "EDIT_USER_DEMOLOGY");
        return ApiFactory.getInstance().post(info, map, callback);
    }

    /**
     * 获取权益
     *
     * @param callback callback
     * @return Call
     */
    public static Call getUserRights(ApiCallback<UserRightsResponse> callback) {
        FitApiInfo info = new FitApiInfo("app/api/v1/rights/find");
        Map<String, Object> hp = new HashMap<>();
        hp.put("user_id", "");
        // city_id is sent as the raw value from CityUtils, not converted to a string as in the
        // camp calls.
        hp.put("city_id", CityUtils.getCityId());
        return ApiFactory.getInstance().post(info, hp, callback);
    }


    //获取公众号信息
    public static Call getUserSubscribeWxInfo(ApiCallback<UserSubscribeWxBean> callback) {
        RpcApiInfo info = new RpcApiInfo("com.lanvivia.user.client.core.UserWxApi", "getUserSubscribeWxInfo", "v2");
        // Starts from an empty builder, so a logged-out user sends no userId at all.
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(info, builder.build(), callback);
    }
}
