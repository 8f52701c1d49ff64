/*
 * Static request builders for the personal-centre screens; the class keeps no state of its own.
 * Most methods send through ApiFactory with an ApiCallback and return the OkHttp Call, so the
 * caller can cancel it. The two push-setting methods instead go through RxHttp and return an
 * Observable. Endpoints are named either by a FitApiInfo path or by an RpcApiInfo of service,
 * method and version. Parameters come from shared singletons: CityUtils for the city,
 * UserInfoManager for login state and user info, and MapLocator for the position.
 */
package com.renmera.personal.feature.self.api;

import android.text.TextUtils;

import com.common.business.api.FitApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.http.RxHttp;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.api.AppApi;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.personal.feature.self.bean.CityConfigBean;
import com.renmera.personal.feature.self.bean.ExperienceOfficerResult;
import com.renmera.personal.feature.self.bean.MyInfoAtSportPageBean;
import com.renmera.personal.feature.self.bean.MyRightBean;
import com.renmera.personal.feature.self.bean.PersonalInfoResult;
import com.renmera.personal.feature.self.bean.RightPersonDetailBean;
import com.renmera.personal.feature.self.bean.SelfPushSwitchRes;
import com.renmera.personal.feature.self.bean.SelfSportAccountBean;
import com.renmera.personal.feature.self.bean.UserIdentityListBean;
import com.renmera.personal.feature.self.bean.UserRightsNewBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SelfApi {


    /**
     * Service name reused by getPersonalInfo.
     */
    public static final String USER_HOME_PACKAGE = "com.lanvivia.next.service.UserHomePageService";
    /**
     * 获取用户权益
     */
    public static Call getUserRights(ApiCallback<UserRightsNewBean> apiCallback) {

        // Asks for expiring rights in the current city, limited by showNum, which is sent as the
        // string "4".
        FitApiInfo apiInfo = new FitApiInfo("app/api/v2/rights/expire");
        MyRightBean myCenterParams = new MyRightBean();
        myCenterParams.setUserId("");
        MyRightBean.RequestData data = new MyRightBean.RequestData();
        data.setCityId(String.valueOf(CityUtils.getCityId()));
        data.setShowNum("4");
        myCenterParams.setRequestData(data);
        return ApiFactory.getInstance().post(apiInfo, myCenterParams, apiCallback);
    }

    /**
     * Sends the given userId unchanged to checkTemUser, version v2; the parameter is not checked
     * here.
     */
    public static Call checkExperienceOfficer(String userId,ApiCallback<ExperienceOfficerResult> apiCallback){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.user.client.core.UserTemApi", "checkTemUser", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }

    /**
     * 获取会员详情
     */
    public static Call getPersonCenterDetail(ApiCallback<RightPersonDetailBean> apiCallback) {
        // The map stays empty unless the user is logged in and UserInfoManager returns user info,
        // so a guest request is sent with no userId key.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.IMemberIdentityInfo", "showUserMemberIdentityList", "v2");
        Map map = new HashMap();
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                map.put("userId", userInfoBean.getUser_id());
            }
        }
        return ApiFactory.getInstance().post(apiInfo, map, apiCallback);
    }


    /**
     * 获取运动账户数据
     */
    public static Call getPersonSportsAccount(CityConfigBean cityConfigBean, ApiCallback<SelfSportAccountBean> apiCallback) {
        // The caller's CityConfigBean is posted as the body unchanged.
        FitApiInfo apiInfo = new FitApiInfo("lens/aggregation/app/api/v1/myRights", false);
        return ApiFactory.getInstance().post(apiInfo, cityConfigBean, apiCallback);
    }

    /**
     * RPC form of the my-rights request; the caller builds the whole body.
     */
    public static Call getPersonSportsAccountRpc(CommonRequest commonRequest, ApiCallback<SelfSportAccountBean> apiCallback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.performance.rights.RightsJsonrpc", "myRights", "v2");
        return ApiFactory.getInstance().post(apiInfo, commonRequest, apiCallback);
    }

    /**
     * 获取广告位
     */
    public static Call getSceneAd(String scene, String position, ApiCallback<SceneAdvertisementResult> callBack) {
        // Delegates entirely to AppApi.getSceneAd.
        return AppApi.getSceneAd(scene, position, callBack);
    }






    /**
     * 把push开关消息推送到 消息中心
     */
    public static Observable pushMessageSwithDataToServer() {
        // Returns a raw Observable whose items are decoded as SelfPushSwitchRes; nothing is sent
        // until it is subscribed.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.push.api.front.setting.MessageSettingService",
                "openMessageSwitch", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        // userId is put on the builder only when logged in; otherwise the request carries whatever
        // the builder adds by default.
        if (UserInfoManager.isLogin()) {
            String user_id = "";
            builder.userId(user_id);
        }
        Observable observable = RxHttp.post(apiInfo, builder.build(), SelfPushSwitchRes.class);
        return observable;
    }


    /**
     * Same service as the method above, but the response is decoded straight into SettingInfo
     * rather than the outer SelfPushSwitchRes.
     */
    public static Observable<SelfPushSwitchRes.SettingInfo> getPushSwitchFormServer() {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.push.api.front.setting.MessageSettingService",
                "queryUserMessageSettingInfo", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            String user_id = "";
            builder.userId(user_id);
        }
        Observable<SelfPushSwitchRes.SettingInfo> observable = RxHttp.post(apiInfo, builder.build(), SelfPushSwitchRes.SettingInfo.class);
        return observable;
    }

    /**
     * 获取个人信息
     */
    public static Call getPersonalInfo(String hisUserId, ApiCallback<PersonalInfoResult> apiCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "");
        // TextUtils.isEmpty is true for both null and "", so either value leaves out hisUserId.
        if (!TextUtils.isEmpty(hisUserId)) {
            params.put("hisUserId", hisUserId);
        }

        // Coordinates are added only when the locator already holds an address; they are turned
        // into strings by concatenation, so a lat of 31.2 becomes "31.2".
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            params.put("lat", address.lat + "");
            params.put("lng", address.lng + "");
        }
        // Unlike the other RPC calls here, this one uses the two-argument RpcApiInfo and passes no
        // version.
        RpcApiInfo apiInfo = new RpcApiInfo(USER_HOME_PACKAGE, "userHomePage");
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }


    /**
     * 运动个人中心：：获取用户信息
     */
    public static Call getMyInfoAtSportPage(ApiCallback<MyInfoAtSportPageBean> apiCallback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "");
        // Only user_id is sent; the service is expected to find the rest of the data itself.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "getMyInfoAtSportPage", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }

    /**
     * 查询用户超级会员等身份列表
     */
    public static Call getUserIdentityList(ApiCallback<UserIdentityListBean> apiCallback) {
        // Values are typed Object because requestData is an empty object rather than a string.
        HashMap<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            String user_id = "";
            params.put("user_id", user_id);
        }
        params.put("requestData", new Object());
        // tenantId is always sent as "1", whether or not the user is logged in.
        params.put("tenantId", "1");

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.member.MemberIdentityJsonrpc", "userIdentityList", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, apiCallback);
    }
}
