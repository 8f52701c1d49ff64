/*
 * Wraps the home page's backend calls as static helpers, each building a fresh request body and
 * posting it through the ApiFactory singleton, which returns an okhttp Call. Most targets are RPC
 * descriptors made from a service name, a method name and "v2". One call uses a plain ApiInfo
 * against the platform host, and one uses a LapisApiInfo. Bodies take one of three shapes: a
 * CommonRequest holding requestData and a userId, a HashMap with an optional userId and a nested
 * requestData map, or a flat map with no wrapper. Login state from UserInfoManager, the session
 * id, the city from CityUtils and the location from MapLocator feed these bodies. The class keeps
 * no state, so the calls are independent and can be made in any order.
 */
package com.renmera.fitness.main.home4.api;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.CommonApi;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.bean.common.SceneAdvertisementResult;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.api.AppApi;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.main.home3.bean.homefragment.HomefragmentMainmineShopDetailBean;
import com.renmera.fitness.main.home3.bean.response.homefragment.HomefragmentRecommendStoreResponseBean;
import com.renmera.fitness.main.home4.bean.Home4MembergiftResponseBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupBasemesBean;
import com.renmera.fitness.main.home4.bean.Home4ShopGoupListBean;
import com.renmera.fitness.main.home4.bean.MineShopActivityResponse;
import com.renmera.fitness.main.home4.bean.MineShopCourseListResponse;
import com.renmera.fitness.main.home4.bean.SceneCodeRequest;
import com.renmera.fitness.main.home4.bean.ShopHomeRequest;
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentStoreOnceCardBean;
import com.renmera.fitness.main.home4.fragment.bean.HomeFragmentVipCourseBean;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentActivityResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentLimitDiscountResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentMainMineShopResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentPrivateCoachListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentStudentCaseResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentVipMemberResponse;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonRequest;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Has no fields or constructor logic, so every result depends only on the arguments and on the
 * login, city and location singletons read at call time.
 */
public class HomeApi {

    //获得皮肤
    public static Call getSkin(ApiCallback callback) {
        // The scene code set holds exactly four entries, and it is all that is sent inside
        // requestData, so a further home page area only gets skin data if its code is added to
        // this list.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.cms.api.front.ClientSkinFrontService", "getClientSkinFrontInfo", "v2");
        SceneCodeRequest content = new SceneCodeRequest();
        SceneCodeRequest.SceneCodeParams params = new SceneCodeRequest.SceneCodeParams();
        ArrayList<String> list = new ArrayList<>();
        list.add("homePageStatusBar");
        list.add("homePageNavBar");
        list.add("homePageBanner");
        list.add("homePageMyStore");
        params.setSceneCodeSet(list);
        content.setRequestData(params);
        return ApiFactory.getInstance().post(rpcApiInfo, content, callback);
    }

    /**
     * Delegates to CommonApi and adds nothing but the home tab scene constant, so the scene for
     * the whole banner request is fixed here.
     */
    public static Call getBanner(ApiCallback callback) {
        return CommonApi.getBanner(AppConstants.SCENE_HOME_TAB, callback);
    }

    /**
     * Uses the same home tab scene as getBanner but goes through AppApi.getSceneAd with a fixed
     * scene code, the same path the generic getSceneAd below takes.
     */
    public static Call getExhibitionBoothActivityGifByScene(ApiCallback callback) {
        return AppApi.getSceneAd(AppConstants.SCENE_HOME_TAB, "homePageBannerDecorate", callback);
    }

    /**
     * Both arguments are constants, so callers cannot pick another scene or booth.
     */
    public static Call getExhibitionBoothByScene(ApiCallback callback) {
        return CommonApi.getExhibitionBoothByScene(AppConstants.SCENE_HOME_TAB, AppConstants.EXHIBITIONBOOTH_HOME_TAB_ENTER, callback);
    }

    public static Call queryUserIdentity(ApiCallback callback) {
        // The userId comes from the cached UserInfoBean and is added only when the user is logged
        // in and that bean is non-null. requestData is always sent, as an empty map. For example,
        // a logged-out call posts {requestData: {}}.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.IMemberIdentityInfo", "queryUserIdentity", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> userIdentityInfoRequest = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("userId", userInfo.getUser_id());
            }
        }
        params.put("requestData", userIdentityInfoRequest);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    public static Call queryRecommendCardInfo(ApiCallback callback) {

        // Unlike the RPC calls, this uses a path on the platform API host and switches off
        // ApiFactory's common parameters. The request therefore carries only what this method puts
        // in the map below.
        ApiInfo info = new ApiInfo(HostConfig.HOST_PLATFORM_API, "lens/aggregation/app/api/v1/homeRecommend", true);
        info.setNeedCommonParams(false);

        Map<String, Object> params = new HashMap<>();
        // The userId here comes from the session helper, not from the cached UserInfoBean used by
        // queryUserIdentity.
        if (UserInfoManager.isLogin()) {
            params.put("userId", UserSessionUtils.getUserId());
        }
        // Both the locator instance and its address are null-checked, so lat and lon are added
        // together or not at all. For example, an address with lat 31.23 and lng 121.47 yields
        // lat=31.23, lon=121.47, and with no address neither key is sent.
        if (MapLocator.getInstance() != null && MapLocator.getInstance().getAddress() != null) {
            params.put("lat", MapLocator.getInstance().getAddress().lat);
            params.put("lon", MapLocator.getInstance().getAddress().lng);
        }
        // cityId and userGroupIdList are added on every call, even when logged out, so the server
        // always gets a city and a group list value.
        params.put("cityId", CityUtils.getCityId());
        params.put("userGroupIdList", UserInfoManager.getInstance().getConsumerGroup());

        return ApiFactory.getInstance().post(info, params, callback);
    }


    public static Call storeSearchList(ShopHomeRequest homefragmentRequestBean, ApiCallback<HomefragmentMainmineShopDetailBean> callback) {
        // The caller's ShopHomeRequest becomes requestData unchanged. The session userId is set
        // whatever the login state, which differs from onlineStoreNew, where it is set only when
        // logged in.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "chosenStore", "v2");
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setRequestData(homefragmentRequestBean);
        commonRequest.setUserId(UserSessionUtils.getUserId());
        return ApiFactory.getInstance().post(rpcApiInfo, commonRequest, callback);
    }


    public static Call getStoreMasterActivity(String storeId, ApiCallback<MineShopActivityResponse> callback) {
        // getStoreMasterActivity, getStoreCourseList and queryStoreCoachList post the same body to
        // the same store service: requestData {"id": storeId} plus the session userId. Only the
        // method name and the callback type differ.
        String serviceName = "com.lanvivia.ground.api.front.user.UserStoreService";
        String methodName = "storeUserExpActive";
        String version = "v2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(serviceName, methodName, version);

        CommonRequest content = new CommonRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", storeId);
        content.setRequestData(params);
        content.setUserId(UserSessionUtils.getUserId());


        return ApiFactory.getInstance().post(rpcApiInfo, content, callback);
    }

    public static Call getStoreCourseList(String storeId, ApiCallback<MineShopCourseListResponse> callback) {
        // Same body as getStoreMasterActivity. Only the RPC method name selects the recent
        // schedule data.
        String serviceName = "com.lanvivia.ground.api.front.user.UserStoreService";
        String methodName = "recentlyStoreSchedule";
        String version = "v2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(serviceName, methodName, version);

        CommonRequest content = new CommonRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", storeId);
        content.setRequestData(params);
        content.setUserId(UserSessionUtils.getUserId());


        return ApiFactory.getInstance().post(rpcApiInfo, content, callback);
    }

    public static Call queryStoreCoachList(String storeId, ApiCallback callback) {
        // Same body again. The callback is untyped here, so the caller chooses how the coach list
        // is parsed.
        String serviceName = "com.lanvivia.ground.api.front.user.UserStoreService";
        String methodName = "storeCoachList";
        String version = "v2";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(serviceName, methodName, version);

        CommonRequest content = new CommonRequest();
        Map<String, Object> params = new HashMap<>();
        params.put("id", storeId);
        content.setRequestData(params);
        content.setUserId(UserSessionUtils.getUserId());


        return ApiFactory.getInstance().post(rpcApiInfo, content, callback);
    }

    public static Call getRecomendStoreByCollection(ApiCallback<HomefragmentRecommendStoreResponseBean> callback) {
        RpcApiInfo indexMineRecomend = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "storeListIndexForCollection", "v2");
        Map<String, Object> params = new HashMap<>();
        // A userId key is added to the outer map only for logged-in users. Logged out, the outer
        // map holds requestData alone.
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        Map<String, Object> homefragmentRequestBean = new HashMap<>();
        homefragmentRequestBean.put("cityId", CityUtils.getCityId());
        // The address is read once into a local, so the null check and the string built below see
        // the same object.
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            // The location is longitude first, then latitude, joined by a comma. For example, lng
            // 121.47 and lat 31.23 give "121.47,31.23". With no address the literal "0,0" is sent,
            // so the location key is always present.
            String location = address.lng + "," + address.lat;
            homefragmentRequestBean.put("location", location);
        } else {
            homefragmentRequestBean.put("location", "0,0");
        }
        params.put("requestData", homefragmentRequestBean);

        return ApiFactory.getInstance().post(indexMineRecomend, params, callback);
    }


    public static Call getSceneAd(String scene, String sceneCode, ApiCallback<SceneAdvertisementResult> callback) {
        // A pure pass-through to AppApi that keeps the caller's scene and scene code and adds no
        // parameters.
        return AppApi.getSceneAd(scene, sceneCode, callback);
    }


    public static Call getHomeSocialGroupBaseMes(String storeId, ApiCallback<Home4ShopGoupBasemesBean> callback) {
        // A flat map with no requestData wrapper: storeId and cityFeed "1" sit at the top level
        // beside the optional userId.
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        params.put("storeId", storeId);
        params.put("cityFeed", "1");
        RpcApiInfo member = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getGroupDetailByStore", "v2");
        return ApiFactory.getInstance().post(member, params, callback);
    }


    public static Call getHomeSocialGroupFeedList(String storeId, String indexId, ApiCallback<Home4ShopGoupListBean> callback) {
        // Same flat shape as getHomeSocialGroupBaseMes. The caller's indexId goes in as given,
        // offset is the fixed string "10", and showAd and cityFeed are both "1". For example,
        // storeId "s1" and indexId "0" post {storeId:"s1", showAd:"1", indexId:"0", offset:"10",
        // cityFeed:"1"} plus userId when logged in.
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        params.put("storeId", storeId);
        params.put("showAd", "1");
        params.put("indexId", indexId);
        params.put("offset", "10");
        params.put("cityFeed", "1");
        RpcApiInfo member = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getStoreFeedList", "v2");
        return ApiFactory.getInstance().post(member, params, callback);
    }


    //新人有礼接口请求
    public static Call getNewbeegiftApi(ApiCallback<Home4MembergiftResponseBean> callback) {
        // The session userId is always added, whatever the login state, and the map is sent flat
        // with no requestData wrapper.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserSessionUtils.getUserId());
        RpcApiInfo member = new RpcApiInfo("com.lanvivia.marketing.api.front.FirstMonthTaskApi", "showTask", "v2");
        return ApiFactory.getInstance().post(member, params, callback);
    }


    public static Call onlineStoreNew(ShopHomeRequest storeRequestBean, ApiCallback<HomefragmentMainMineShopResponse> callback) {
        // The caller's ShopHomeRequest becomes requestData. The userId is set only when logged in,
        // so a logged-out request carries just the store request data.
        RpcApiInfo indexMineOnlineStoreNew = new RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "onlineStoreNew", "v2");
        CommonRequest params = new CommonRequest();
        params.setRequestData(storeRequestBean);
        if (UserInfoManager.isLogin()) {
            params.setUserId(UserSessionUtils.getUserId());
        }
        return ApiFactory.getInstance().post(indexMineOnlineStoreNew, params, callback);
    }

    public static Call getPreferentialActiveList(String storeId, ApiCallback<HomefragmentLimitDiscountResponse> callback) {
        // Builds requestData {storeId} with the optional userId key. getDiscountList below builds
        // the same body for the same RPC method.
        RpcApiInfo indexMineGetPreferentialActiveList = new RpcApiInfo("com.lanvivia.management.api.IStoreActivityService", "getPreferentialActiveList", "v2");
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", storeId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(indexMineGetPreferentialActiveList, params, callback);
    }

    public static Call queryMemberGoodsDetailForHomePage(String storeId, ApiCallback<HomefragmentVipMemberResponse> callback) {
        // Same shape as getPreferentialActiveList, sent to the member goods service instead.
        RpcApiInfo indexMineQueryMemberGoodsDetailForHomePage = new RpcApiInfo("com.lanvivia.consumer.api.member.MemberGoodsJsonrpc", "queryHomePageBuyMember", "v2");
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", storeId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(indexMineQueryMemberGoodsDetailForHomePage, params, callback);
    }


    public static Call getIndexOnlineShopOneDaySchedules(String storeId, String indexId, ApiCallback<HomefragmentGroupCourseListResponse> callback) {
        // 团课数据，取今天起五天的日期
        RpcApiInfo indexMineOnlineStoreClass = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "getIndexOnlineShopSchedules", "v2");
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        // Holds five date strings, made with offsets 0 to 4 in ascending order, and each offset
        // call gets a new Date.
        List<String> dates = new LinkedList<>();
        dates.add(DateUtils2.getFormatTimeOffSet(new Date(), 0, true));
        dates.add(DateUtils2.getFormatTimeOffSet(new Date(), 1, true));
        dates.add(DateUtils2.getFormatTimeOffSet(new Date(), 2, true));
        dates.add(DateUtils2.getFormatTimeOffSet(new Date(), 3, true));
        dates.add(DateUtils2.getFormatTimeOffSet(new Date(), 4, true));
        requestData.put("idxDateStrs", dates);
        requestData.put("storeId", storeId);
        // appVer is a fixed literal here. getIndexOnlineShopOneDayScheduleOtherInfo instead sends
        // the installed app's version name.
        requestData.put("appVer", "5.10.0");
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(indexMineOnlineStoreClass, params, callback);
    }


    public static Call queryNewUserRightActivity(ApiCallback<HomefragmentActivityResponse> callback) {
        // The session userId is added only when logged in. requestData is always sent, as an empty
        // map.
        RpcApiInfo indexMineOnlineQueryNewUserRightActivity = new RpcApiInfo("com.lanvivia.dubbo.api.onlineshop.OnlineShopService", "queryNewUserRightActivity", "v2");
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", UserSessionUtils.getUserId());
        }
        HashMap<String, Object> requestData = new HashMap<>();
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(indexMineOnlineQueryNewUserRightActivity, params, callback);
    }

    public static Call getIndexOnlineShopOneDayScheduleOtherInfo(String indexId, List<String> scheduleIdList, ApiCallback<HomefragmentGroupCourseListStatesResponse>
            callback) {
        // The indexId argument travels under the key idxDateStr, and the caller's scheduleIdList
        // is put in as the same list object.
        RpcApiInfo onlineShopOneDay = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "getIndexOnlineShopOneDayScheduleOtherInfo", "v2");
        Map<String, Object> map = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            map.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("idxDateStr", indexId);
        requestData.put("scheduleIdList", scheduleIdList);
        // The version name is read from the application context on each call, so it always matches
        // the installed build.
        requestData.put("appVer", AppUtil.getVersionName(AppContextHolder.getApplicationContext()));
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(onlineShopOneDay, map, callback);
    }


    /*
    cityId 城市id
     */
    public static Call getCoachHelperIndex(String cityId, String storeId, ApiCallback<HomefragmentPrivateCoachListResponse> callback) {
        // cityId comes from the caller rather than from CityUtils, so the city sent may differ
        // from the one used by queryRecommendCardInfo.
        RpcApiInfo getCoachHelperIndex = new RpcApiInfo("com.lanvivia.dubbo.coach.api.activity.ActivityBannerService", "getCoachHelperIndex", "v2");
        Map<String, Object> map = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            map.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("cityId", cityId);
        requestData.put("storeId", storeId);
        map.put("requestData", requestData);
        return ApiFactory.getInstance().post(getCoachHelperIndex, map, callback);
    }

    public static Call userStudentCaseList(String coachId, String storeId, ApiCallback<HomefragmentStudentCaseResponse> callback) {
        // Never adds a userId, whatever the login state. isIndex is always "1", and coachId and
        // storeId pass through unchanged.
        RpcApiInfo userStudentCaseList = new RpcApiInfo("com.lanvivia.dubbo.coach.api.learner.StudentCaseServiceApi", "userStudentCaseList", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", coachId);
        requestData.put("isIndex", "1");
        requestData.put("storeId", storeId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(userStudentCaseList, params, callback);
    }

    /**
     * 获取训练营体验数据
     */
    public static Call getTrainningExperienceData(Object params, ApiCallback<HomeFragmentVipCourseBean> callback) {
        // The caller's params object is posted as given, with nothing added. The Lapis descriptor
        // takes two string identifiers and no RPC version.
        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.home_page", "CAMP_GOODS_LIST");
        return ApiFactory.getInstance().post(lapisApiInfo, params, callback);
    }


    /**
     * 查询次卡列表
     */

    public static Call querySubGoodsSpuByStoreId(String storeId, ApiCallback<HomeFragmentStoreOnceCardBean> callback) {
        // Sends no userId at all, only requestData {storeId}, so the result depends on the store
        // alone.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", storeId);
        params.put("requestData", requestData);
        RpcApiInfo rpcApiInfoQueryNewUserRightActivity = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.MemberSubApi", "querySubGoodsSpuByStoreId", "v2");
        return ApiFactory.getInstance().post(rpcApiInfoQueryNewUserRightActivity, params, callback);
    }


    public static Call queryUserIdentityNew(String storeId, ApiCallback callback) {
        //获取用户信息方法2-queryHomePageUserIdentity
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.IMemberIdentityInfo", "queryHomePageUserIdentity", "v2");
        // storeId is added only when non-null, while bizMember is always "1". For example, a null
        // storeId yields requestData {bizMember:"1"}. The userId follows the same rule as
        // queryUserIdentity.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> userIdentityInfoRequest = new HashMap<>();
        if (storeId != null) {
            userIdentityInfoRequest.put("storeId", storeId);
        }
        userIdentityInfoRequest.put("bizMember", "1");

        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
            if (userInfo != null) {
                params.put("userId", userInfo.getUser_id());
            }
        }
        params.put("requestData", userIdentityInfoRequest);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 查询限时折扣列表
     */
    public static Call getDiscountList(String storeId, ApiCallback<HomefragmentLimitDiscountResponse> callback) {
        // Posts the same RPC target and the same body as getPreferentialActiveList, including the
        // login-only userId key. Only the callback's caller differs.
        RpcApiInfo indexMineGetPreferentialActiveList = new RpcApiInfo("com.lanvivia.management.api.IStoreActivityService", "getPreferentialActiveList", "v2");
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", storeId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(indexMineGetPreferentialActiveList, params, callback);
    }


    public static Call checkUserIsNew(ApiCallback callback) {
        // The body comes from RequestParamsHelper's builder and is posted as it is, with no
        // requestData map added in this method.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.user.CheckUserIsNewJsonrpc", "checkUserIsNew", "v2");
        Map<String, Object> requestData = RequestParamsHelper.builder().userId("").build();
        return ApiFactory.getInstance().post(rpcApiInfo, requestData, callback);
    }


}
