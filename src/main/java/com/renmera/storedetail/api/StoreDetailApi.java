/*
 * Builds and sends the network requests behind a store detail page and the store list and search
 * screens. Each static method puts a request body together in one of three ways: with a
 * RequestParamsHelper builder, with hand-made nested HashMaps, or by taking a body from the
 * caller. It pairs that body with an endpoint descriptor (RpcApiInfo, LapisApiInfo,
 * PrivateCoachApiInfo or PlatformApiInfo) and passes both, with the callback, to ApiFactory's
 * post. The resulting okhttp Call is returned so the caller can cancel it. Most hand-built bodies
 * put a top-level userId next to a nested "requestData" map and an optional "page" map, while the
 * club and feed calls send flat maps. Nothing is kept between calls: login state, map location,
 * current city and app version are read fresh each time.
 */
package com.renmera.storedetail.api;

import android.text.TextUtils;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.PlatformApiInfo;
import com.common.business.api.PrivateCoachApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.storedetail.bean.StoreDetailGroupCourseListResponse;
import com.renmera.fitness.main.home4.fragment.bean.HomefragmentGroupCourseListStatesResponse;
import com.renmera.business.groupcourse.GroupCourseStatusResult;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.map.location.MapLocator;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.ApiCallback;
import com.renmera.net.model.CommonRequest;
import com.renmera.net.model.CommonResponse;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DateUtils2;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.storedetail.adapter.viewholder.StoreDetailVipHolder;
import com.renmera.storedetail.bean.AutoReplyMsgResponse;
import com.renmera.storedetail.bean.CityBrandResult;
import com.renmera.storedetail.bean.ClubDetailResult;
import com.renmera.storedetail.bean.ClubFeedResult;
import com.renmera.storedetail.bean.StoreAppraiseModelResponse;
import com.renmera.storedetail.bean.StoreDetailCardBean;
import com.renmera.storedetail.bean.StoreDetailPrivateCoachListResponse;
import com.renmera.storedetail.bean.StoreDetailResponse;
import com.renmera.storedetail.bean.StoreDetailRightPersonDetailBean;
import com.renmera.storedetail.bean.StoreDetailShowBuyCardBean;
import com.renmera.storedetail.bean.StoreDetailStoreCourselistBean2;
import com.renmera.storedetail.bean.StoreDetailStoreEquipmentBean;
import com.renmera.storedetail.bean.StoreDetailStoreMesBean;
import com.renmera.storedetail.bean.StoreDetailStoreOnceCardBean;
import com.renmera.storedetail.bean.StoreDetailStorePrivateCoachBean;
import com.renmera.storedetail.bean.StoreDetailStoreSocialDetailBean;
import com.renmera.storedetail.bean.StoreDetailStoreSocialFeedListBean;
import com.renmera.storedetail.bean.StoreDetailStoreVipCourseBean;
import com.renmera.storedetail.bean.StoreSpecialBean;
import com.renmera.storedetail.bean.StoreDetailTrainingBean;
import com.renmera.storedetail.bean.StoreUserCaseBean;
import com.renmera.storedetail.bean.StudentCaseListEntity;
import com.renmera.storedetail.bean.response.CheckCanCommitAppraiseResponse;
import com.renmera.storedetail.bean.response.StoreDetailActivityResponse;
import com.renmera.storedetail.bean.response.StoreDetailHelperUserResponse;
import com.renmera.storedetail.dialog.storemachine.MachineDialogBean;
import com.renmera.storedetail.storelist.result.CityCommonSearchBean;
import com.renmera.storedetail.storelist.result.StoreListResult;
import com.renmera.storedetail.util2.StoreHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds static request methods only. The class-wide unchecked suppression covers the raw HashMap
 * and raw ApiCallback uses further down.
 */
@SuppressWarnings("unchecked")
public class StoreDetailApi {

    //获取门店扩展信息
    public static Call getStoreDetail2(String id, ApiCallback<StoreDetailStoreMesBean> callback) {
        // Requests a store's extension info, using a service name, method name and interface
        // version.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontService", "getExtensionInfo", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        // Only a logged-in user gets a userId entry, so guest requests go out without that key at
        // all.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // The null check covers both coordinate reads. Without a location fix, lng and lat are
        // left out instead of being sent as nulls.
        if (MapLocator.getInstance().getAddress() != null) {
            builder.requestDataItem("lng", MapLocator.getInstance().getAddress().lng);
            builder.requestDataItem("lat", MapLocator.getInstance().getAddress().lat);
        }
        // storeId is added whether or not location was available, so it is the one requestData
        // item this call always carries.
        builder.requestDataItem("storeId", id);

        // build() turns the builder's collected entries into the map that is posted as the body.
        Map<String, Object> params = builder.build();

        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }

    /***
     * 获取门店约课的课程列表
     * */
    public static Call getGroupCourseMainList2(String storeid, ApiCallback<StoreDetailStoreCourselistBean2> callback) {
        // Asks for the store's group-course schedule over a date range.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "userScheduleListByDateRange", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        builder.requestDataItem("storeId", storeid);
        // The start of the range is today, with an offset of 0 days.
        builder.requestDataItem("queryStartTime", DateUtils2.getFormatTimeOffSet(new Date(), 0, true));
        // The end of the range is four days after today, so the range spans five calendar days; a
        // Monday start gives a Friday end. Both dates come from the shared DateUtils2 helper
        // rather than this class's own getFormatTimeOffSet.
        builder.requestDataItem("queryEndTime", DateUtils2.getFormatTimeOffSet(new Date(), 4, true));
        // The city comes from CityUtils at call time, not from the caller.
        builder.requestDataItem("cityId", CityUtils.getCityId());
        Map<String, Object> params = builder.build();
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }


    public static Call getGroupStatus(String date, String scheduleIds, ApiCallback<GroupCourseStatusResult> callback) {
        // Fetches the per-user status of specific schedules on one date.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "userScheduleStatusList", "v2");
        // date and scheduleIds are passed through unchanged as strings. The builder is chained
        // first, and the login-only userId is added after it.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestDataItem("date", date).requestDataItem("scheduleIds", scheduleIds);
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        Map<String, Object> params = builder.build();
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * Description: 获取训练营的信息
     **/
    public static Call getTrainningExperienceData(Object requestBody, ApiCallback<StoreDetailStoreVipCourseBean> callback) {
        // Uses the Lapis-style descriptor, which takes a route and a code instead of service,
        // method and version.
        LapisApiInfo rpcApiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.home_page", "CAMP_GOODS_LIST");
        // requestBody is posted exactly as the caller built it. This method adds no user or
        // location data.
        return ApiFactory.getInstance().post(rpcApiInfo, requestBody, callback);
    }


    public static Call getPrivateCoachList(HashMap<String, String> params, final ApiCallback<StoreDetailStorePrivateCoachBean> callback) {
        // Uses a path-style private coach endpoint; the caller's params map is posted without
        // changes.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/coach/queryStoreAreaCoachList");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getPrivateCoachListNew(String storeId, ApiCallback callback) {
        // Store coach list request. Unlike most methods here, it wraps its data in a CommonRequest
        // object rather than a map.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "storeCoachList", "v2");

        CommonRequest<Map<String, String>> request = new CommonRequest<>();
        Map<String, String> map = new HashMap();
        // This endpoint takes the store id under the key "id", not "storeId".
        map.put("id", storeId);
        request.setRequestData(map);

        // When the user is logged in, the user id comes from UserSessionUtils rather than from
        // UserInfoManager.
        if (UserInfoManager.isLogin()) {
            request.setUserId(UserSessionUtils.getUserId());
        }
        return ApiFactory.getInstance().post(rpcApiInfo, request, callback);
    }


    public static Call getStoreCardList(String shopId, ApiCallback<StoreDetailCardBean> callback) {
        // Platform-path endpoint for the cards sold at a store; the body is a flat map of strings.
        PlatformApiInfo apiInfo = new PlatformApiInfo("app/api/dubbo/v1/memberCard/queryStoreCard");
        HashMap<String, String> params = new HashMap<>();
        params.put("storeId", shopId);
        // Here user_id depends on stored user info being non-null, not on isLogin(), and it uses
        // the snake_case key.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("user_id", userInfo.getUser_id());
        }

        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    public static Call getStoreActivity(String store_id, ApiCallback<StoreDetailActivityResponse> callback) {
        // Loads the store's activity list; the body is a map of requestData only, with no user id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.RallyService", "getStoreRallyList", "v2");
        Map<String, Object> paramsStart = new HashMap<>();
        Map<String, Object> paramsEnd = new HashMap<>();

        // A null or empty store_id is swapped for the empty string, so the "storeId" key is always
        // present in requestData.
        if (StringUtils.isEmpty(store_id)) {
            paramsEnd.put("storeId", "");
        } else {
            paramsEnd.put("storeId", store_id);
        }
        paramsStart.put("requestData", paramsEnd);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsStart, callback);
    }

    public static Call setHomeCollectionStore(String id, String tag, ApiCallback<CommonResponse> callback) {
        // Adds the store to or removes it from the user's favourites; the caller's tag is sent as
        // operateType.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreUserCollectionService", "userCollectionStore", "v2");
        Map<String, Object> paramsBase = new HashMap<>();
        Map<String, Object> paramsRD = new HashMap<>();
        // userId is sent only when the user is logged in and user info is non-null; if either
        // check fails, the key is left out.
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                paramsBase.put("userId", userInfoBean.getUser_id());
            }
        }
        paramsRD.put("storeId", id);
        // The city id is read from CityUtils and sent with every favourite change.
        paramsRD.put("cityId", CityUtils.getCityId());
        paramsRD.put("operateType", tag);
        paramsBase.put("requestData", paramsRD);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    public static Call getPersonCenterDetail(String store_id, ApiCallback<StoreDetailRightPersonDetailBean> callback) {
        // Loads the user's membership identity for this store. It uses the same two-step userId
        // check as setHomeCollectionStore.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.IMemberIdentityInfo", "showUserMemberIdentityByStore", "v2");
        Map<String, Object> paramsBase = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                paramsBase.put("userId", userInfoBean.getUser_id());
            }
        }
        Map<String, String> paramsRD = new HashMap<>();
        paramsRD.put("storeId", store_id);
        paramsBase.put("requestData", paramsRD);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    public static Call getPersonsSupportMemberIdentity(String storeId, ApiCallback<StoreDetailShowBuyCardBean> callback) {
        // Asks whether the store supports member identity. Only storeId is sent, with no user id.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.IMemberIdentityInfo", "isSupportMemberIdentity", "v2");
        Map<String, Object> paramsBase = new HashMap<>();
        Map<String, String> paramsRD = new HashMap<>();
        paramsRD.put("storeId", storeId);
        paramsBase.put("requestData", paramsRD);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    public static Call getStoreDetailWeapon(String storeId, ApiCallback<StoreDetailStoreEquipmentBean> callback) {
        // Loads a store's equipment list. Like getPrivateCoachListNew, it sends the store id under
        // "id".
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "getStoreEquipment", "v2");
        Map<String, Object> paramsBase = new HashMap<>();

        if (UserInfoManager.isLogin()) {
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null) {
                paramsBase.put("userId", userInfoBean.getUser_id());
            }
        }
        Map<String, String> paramsRD = new HashMap<>();
        paramsRD.put("id", storeId);
        paramsBase.put("requestData", paramsRD);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    /**
     * Description:获取俱乐部社区总览数据
     **/
    public static Call getStoreDetailSocialGroupTotaldata(String groupId, ApiCallback<StoreDetailStoreSocialDetailBean> callback) {

        // Builds a flat map with no requestData wrapper. The login check below adds nothing to it.
        Map<String, Object> paramsBase = new HashMap<>();
        if (UserInfoManager.isLogin()) {

        }
        // A String argument resolves to String.valueOf(Object), so a null groupId is sent as the
        // text "null".
        paramsBase.put("groupId", String.valueOf(groupId));
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getGroupDetail", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    /**
     * Description: 获取俱乐部社区的动态内容列表
     **/
    public static Call getStoreDetailSocialGroupFeedList(String groupId, ApiCallback<StoreDetailStoreSocialFeedListBean> callback) {

        // Requests the first batch of the group feed with a flat map.
        Map<String, Object> paramsBase = new HashMap<>();
        paramsBase.put("groupId", String.valueOf(groupId));
        // indexId "0" and offset "20" are fixed here and sent as strings. getClubFeed2 takes the
        // same keys as parameters instead.
        paramsBase.put("indexId", "0");
        paramsBase.put("offset", "20");
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getGroupFeedList", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    /**
     * Description:获取单次卡信息
     **/
    public static Call querySubGoodsSpuByStoreId(String storeId, ApiCallback<StoreDetailStoreOnceCardBean> callback) {

        // Asks for the single-visit card products of a store. Only requestData is sent, with no
        // userId.
        Map<String, Object> paramsBase = new HashMap<>();
        Map<String, String> paramsRD = new HashMap<>();
        paramsRD.put("storeId", storeId);
        paramsBase.put("requestData", paramsRD);
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.member.api.front.MemberSubApi", "querySubGoodsSpuByStoreId", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }


    /**
     * Description: 获取助教内容**/
    public static Call getCoachHelperUserId(String storeId, String cityId, ApiCallback<StoreDetailHelperUserResponse> callback) {

        // Loads the coach helper user for a store. Unlike most methods here, cityId is passed in
        // by the caller instead of read from CityUtils.
        Map<String, Object> paramsBase = new HashMap<>();
        Map<String, String> paramsRD = new HashMap<>();
        paramsRD.put("storeId", storeId);
        paramsRD.put("cityId", cityId);
        paramsBase.put("requestData", paramsRD);
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.coach.api.activity.ActivityBannerService", "getCoachHelperUserId", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }


    /**
     * Pages through a store's appraisals; selectFeature is sent as a Boolean.
     */
    public static Call queryStoreAppraiseList(String storeId, boolean selectFeature, int currentPage, int pageSize, ApiCallback<StoreAppraiseModelResponse> callback) {

        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.StoreAppraiseJsonrpc", "queryStoreAppraiseList", "v2");

        Map<String, Object> paramsBase = new HashMap<>();
        Map<String, Object> paramsRD = new HashMap<>();
        paramsRD.put("storeId", storeId);
        paramsRD.put("selectFeature", selectFeature);
        // Paging sits in its own "page" map, next to requestData rather than inside it. Both
        // numbers stay as Integers.
        Map<String, Object> paramsPage = new HashMap<>();
        paramsPage.put("currentPage", currentPage);
        paramsPage.put("pageSize", pageSize);
        paramsBase.put("requestData", paramsRD);
        paramsBase.put("page", paramsPage);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    public static Call queryMemberGoodsDetail(String storeId, ApiCallback<StoreDetailVipHolder.InnerDataBean.VipMemberResponse> callback) {
        // Loads the member goods shown on the store detail VIP section. The outer map is named for
        // userId but also carries requestData.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.member.MemberGoodsJsonrpc", "storeDetailMemberGoods", "v2");
        Map<String, Object> params_userId = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params_userId.put("userId", "");
        }
        Map<String, Object> params_RequestData = new HashMap<>();
        params_RequestData.put("storeId", storeId);
        params_userId.put("requestData", params_RequestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params_userId, callback);
    }


    /**
     * 获取本门店近五天的约课课程
     */
    public static Call getIndexOnlineShopOneDaySchedules(String id, ApiCallback<StoreDetailGroupCourseListResponse> callback) {
        // Loads the store's group-course schedules for five separate days.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "getShopSchedules", "v2");
        Map<String, Object> params_userId = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params_userId.put("userId", "");
        }
        Map<String, Object> params_RequestData = new HashMap<>();
        // The LinkedList keeps insertion order, so idxDateList runs from today through today plus
        // four days.
        List<String> list = new LinkedList<>();
        // Each date comes from this class's getFormatTimeOffSet as yyyy-MM-dd. On the last day of
        // a month, offset 1 becomes the 1st of the next month.
        list.add(getFormatTimeOffSet(new Date(), 0));
        list.add(getFormatTimeOffSet(new Date(), 1));
        list.add(getFormatTimeOffSet(new Date(), 2));
        list.add(getFormatTimeOffSet(new Date(), 3));
        list.add(getFormatTimeOffSet(new Date(), 4));
        params_RequestData.put("idxDateList", list);
        params_RequestData.put("storeId", id);

        params_userId.put("requestData", params_RequestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params_userId, callback);
    }

    /***
     * 获取 date 加上 days 天后的日期
     * */
    public static String getFormatTimeOffSet(Date date, int days) {
        // Calendar.getInstance() uses the device's default time zone and locale, so "today" is the
        // local date.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // add() on DAY_OF_MONTH carries over into month and year. Adding 3 days to Dec 30 gives
        // Jan 2 of the next year, and a negative value steps backward.
        c.add(Calendar.DAY_OF_MONTH, days);
        // A new SimpleDateFormat is made on every call. That class is not thread-safe, so one
        // shared instance could not be used across threads without locking.
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static Call getCoachHelperIndex(String storeId, ApiCallback<StoreDetailPrivateCoachListResponse> callback) {
        // Loads personal trainers for the store's home section.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.coach.biz.api.coach.HomePageJsonRpc", "queryPersonalTrainers", "v2");
        Map<String, Object> params_userId = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params_userId.put("userId", "");
        }
        Map<String, Object> params_RequestData = new HashMap<>();

        params_RequestData.put("cityId", CityUtils.getCityId());
        params_RequestData.put("storeId", storeId);
        // needSize is fixed at 6 and sent as an Integer, next to the current city and store id.
        params_RequestData.put("needSize", 6);
        params_userId.put("requestData", params_RequestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params_userId, callback);
    }

    /**
     * Description: 获取训练营的信息   新版本
     **/
    public static Call getTrainningExperienceDataNew(Object requestBody, ApiCallback<StoreDetailTrainingBean> callback) {
        // Newer camp info endpoint; like getTrainningExperienceData, it posts the caller's body
        // untouched.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.camp.CampJsonrpc", "queryCampInfo", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, requestBody, callback);
    }


    /**
     * Pages through a club feed using a caller-supplied index and offset.
     */
    public static Call getClubFeed2(int type, String groupId, String indexId, int offset, ApiCallback<ClubFeedResult> callback) {
        Map<String, Object> paramsBase = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            // Uses the snake_case user_id key, and only when logged in.
            paramsBase.put("user_id", "");
        }
        // Every value is turned into a String before sending. A null groupId or indexId becomes
        // the text "null".
        paramsBase.put("groupId", String.valueOf(groupId));
        paramsBase.put("indexId", String.valueOf(indexId));
        paramsBase.put("offset", String.valueOf(offset));
        paramsBase.put("type", String.valueOf(type));
        // This descriptor is built with two arguments and no version string, unlike the "v2" calls
        // above.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getGroupFeedList");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }


    //获取门店详情
    public static Call getStoreDetail3(String id, ApiCallback<StoreDetailResponse> callback) {
        // Loads the main store detail; it sends the richest requestData in this class.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "storeDetail", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // Coordinates are added only when the locator has an address, as in getStoreDetail2.
        if (MapLocator.getInstance().getAddress() != null) {
            builder.requestDataItem("lng", MapLocator.getInstance().getAddress().lng);
            builder.requestDataItem("lat", MapLocator.getInstance().getAddress().lat);
        }
        // The app's version name goes into requestData, read from the application context.
        builder.requestDataItem("appVersion", AppUtil.getVersionName(AppContextHolder.getApplicationContext()));
        builder.requestDataItem("storeId", id);
        builder.requestDataItem("cityId", CityUtils.getCityId());
        Map<String, Object> params = builder.build();
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /***
     * 点赞 取消点赞接口
     * */
    public static Call praiseOrCancleFeed(int operater, String feedId, ApiCallback<CommonResponse> callback) {
        // Likes or unlikes a feed item; operater is sent as an int, and its values are set by the
        // caller.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.SendFeedService", "praiseFeed");
        Map<String, Object> params_userId = new HashMap<>();
        // Unlike most methods, user_id is added without any login check.
        params_userId.put("user_id", "");
        params_userId.put("feedId", feedId);
        params_userId.put("operater", operater);
        return ApiFactory.getInstance().post(rpcApiInfo, params_userId, callback);
    }

    /**
     * Description: 学员案例**/
    public static Call getStudentCaseList(String storeId, int currentPage, int pageSize, ApiCallback<StudentCaseListEntity> callback) {
        // Fetches student cases for a store using the nested requestData/page layout.
        Map<String, Object> params = new HashMap<>();
        // An initial capacity of 2 matches the number of entries each of these small maps holds.
        Map<String, Object> requestParamsMap = new HashMap<>(2);
        requestParamsMap.put("storeId", storeId);
        params.put("requestData", requestParamsMap);
        Map<String, Object> pageParamsMap = new HashMap<>(2);
        // Paging numbers are sent as strings through concatenation, whereas queryStoreAppraiseList
        // sends them as Integers.
        pageParamsMap.put("currentPage", currentPage + "");
        pageParamsMap.put("pageSize", pageSize + "");
        params.put("page", pageParamsMap);

        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.coach.biz.api.coach.HomePageJsonRpc", "queryCoachStudentCase", "v2");

        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }


    public static Call getIndexOnlineShopOneDayScheduleOtherInfo(String idxDay, List<String> scheduleIdList, ApiCallback<HomefragmentGroupCourseListStatesResponse> callback) {
        // Fetches extra per-schedule info for one day.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "getShopOneDayScheduleOtherInfo", "v2");
        Map<String, Object> params_userId = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params_userId.put("userId", "");
        }
        Map<String, Object> params_RequestData = new HashMap<>();
        params_RequestData.put("idxDate", idxDay);
        // The schedule id list is put into requestData as the List object itself, not joined into
        // one string.
        params_RequestData.put("scheduleIdList", scheduleIdList);
        params_userId.put("requestData", params_RequestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params_userId, callback);
    }


    /**
     * Description:获取俱乐部详情
     **/
    public static Call getClubDetail(String gid, ApiCallback<ClubDetailResult> callback) {
        // Loads club details with a flat map; user_id is always added, whatever the login state.
        Map<String, Object> paramsBase = new HashMap<>();
        paramsBase.put("user_id", "");
        paramsBase.put("groupId", String.valueOf(gid));
        // A two-argument descriptor with no version, matching the other flat-map club calls.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.GroupService", "getGroupDetail");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    /**
     * Description: 加入取消加入俱乐部
     **/
    public static Call joinGroup(String gid, int type, ApiCallback<CommonResponse> callback) {
        // Joins or leaves a club. gid is put without String.valueOf, so a null stays null, and
        // type is an int.
        Map<String, Object> paramsBase = new HashMap<>();
        paramsBase.put("user_id", "");
        paramsBase.put("groupId", gid);
        paramsBase.put("type", type);
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.GroupService", "joinGroup");
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }

    public static Call checkCanCommitAppraise(String storeId, ApiCallback<CheckCanCommitAppraiseResponse> callback) {
        // Checks whether the user may post an appraise.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.UserAppraiseJsonrpc", "checkCanCommitAppraise", "v2");

        Map<String, Object> paramsBase = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            paramsBase.put("userId", "");
        }
        Map<String, Object> paramsRD = new HashMap<>();
        // scene is fixed at 5, and referenceId carries the store id.
        paramsRD.put("scene", 5);
        paramsRD.put("referenceId", storeId);

        Map<String, Object> paramsPage = new HashMap<>();
        // The paging is fixed at the first page with 10 items.
        paramsPage.put("currentPage", 1);
        paramsPage.put("pageSize", 10);
        paramsBase.put("requestData", paramsRD);
        paramsBase.put("page", paramsPage);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);

    }

    public static Call queryGoodsSku(String storeId, ApiCallback<StoreSpecialBean> callback) {

        // Loads times-card goods for a store.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.goods.TimesCardJsonrpc", "queryGoodsSku", "v2");

        Map<String, Object> paramsBase = new HashMap<>();
        Map<String, Object> paramsRD = new HashMap<>();
        // storeId is added only when it is non-null; otherwise requestData goes out as an empty
        // map.
        if (storeId != null) {
            paramsRD.put("storeId", storeId);
        }
        if (UserInfoManager.isLogin()){
            UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();
            if (userInfoBean != null){
                paramsBase.put("userId", userInfoBean.getUser_id());
            }
        }
        paramsBase.put("requestData", paramsRD);
        // tenantId is fixed at 1 and sits at the top level, next to userId and requestData rather
        // than inside requestData.
        paramsBase.put("tenantId", 1);
        return ApiFactory.getInstance().post(rpcApiInfo, paramsBase, callback);
    }


    public static Call getStoreSearchList2(String sceneCode, String gradeType, String multiGradeType, String cityId, String cityArea, int startPage, int limit, String searchWords, final String brandTypes, String supportVipCard, final ApiCallback<StoreListResult> callback) {
        // Store search list with many optional filters; each empty filter is left out instead of
        // sent empty.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontExtService", "getFrontStoreList", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // startPage and limit are handed to the builder's paging.
        builder.page(startPage, limit);
        if (!TextUtils.isEmpty(cityId)) {
            // A single city id is sent under the plural key "cityIds".
            builder.requestDataItem("cityIds", cityId);
        }
        if (MapLocator.getInstance().getAddress() != null) {
            builder.requestDataItem("lng", MapLocator.getInstance().getAddress().lng);
            builder.requestDataItem("lat", MapLocator.getInstance().getAddress().lat);
        }
        // keyword is always added, even when searchWords is null or empty.
        builder.requestDataItem("keyword", searchWords);
        builder.requestDataItem("getBrandIcon", 1);
        if (!TextUtils.isEmpty(cityArea)) {
            builder.requestDataItem("zoneId", cityArea);
        }
        // sort is the string "3" here, while searchFrontStoreList sends the Integer 3.
        builder.requestDataItem("sort", "3");
        if (!TextUtils.isEmpty(supportVipCard)) {
            builder.requestDataItem("cooperationTypes", supportVipCard);
        }
        if (!TextUtils.isEmpty(brandTypes)) {
            builder.requestDataItem("brandTypes", brandTypes);
        }
        // multiGradeType wins over gradeType: if both are given, only gradeTypes is sent;
        // gradeType is used only when multiGradeType is empty.
        if(!TextUtils.isEmpty(multiGradeType)) {
            builder.requestDataItem("gradeTypes", multiGradeType);
        }
        else if (!TextUtils.isEmpty(gradeType)) {
            builder.requestDataItem("gradeType", gradeType);
        }

        // activeStatus 1 is added only when StoreHelper counts the scene code as a VIP scene.
        if (StoreHelper.isVipScene(sceneCode)) {
            builder.requestDataItem("activeStatus", 1);
        }

        Map<String, Object> params = builder.build();
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }

    public static Call getFrontStoreLocation(final ApiCallback<String> callback) {
        // Requests store locations sorted in the same way as the search list.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontExtService", "getFrontStoreLocation", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // Asks for page 1 with a size of 9999, so the result comes back as one large page rather
        // than in pages.
        builder.page(1, 9999);
        if (MapLocator.getInstance().getAddress() != null) {
            // Coordinates are added only when the locator has an address.
            builder.requestDataItem("lat", MapLocator.getInstance().getAddress().lat);
            builder.requestDataItem("lng", MapLocator.getInstance().getAddress().lng);
        }
        builder.requestDataItem("sort", "3");

        Map<String, Object> params = builder.build();
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }


    /**
     * 获取城市的品牌列表
     */
    public static Call getCityBrandList(final String productCity, boolean skipIcon, final ApiCallback<CityBrandResult> callback) {

        // Loads the brand list for a city.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontService", "cityBrandList", "v2");

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // An empty productCity leaves out cityId completely.
        if (!TextUtils.isEmpty(productCity)) {
            builder.requestDataItem("cityId", productCity);
        }
        // skipIcon is sent as skipBrandLogo, a Boolean that is always present.
        builder.requestDataItem("skipBrandLogo", skipIcon);


        Map<String, Object> params = builder.build();

        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }


    public static Call searchFrontStoreList(String cityId, String zoneId, int page, String searchWords, String tagCode, final String brandTypes, boolean excludeFictionStore, final ApiCallback<StoreListResult> callback) {
        // A convenience overload that fixes the page size at 20 and skipStoreAnnouncement at
        // false, then passes everything else through.
        return searchFrontStoreList(cityId, zoneId, page, 20, searchWords, tagCode, brandTypes, false, excludeFictionStore, callback);
    }


    /**
     * 获取门店列表数据
     * @param productCity            城市
     * @param zoneId                 商区id
     * @param startPage              当前页数
     * @param limit                  每页条数
     * @param storeName              搜索内容
     * @param courseIds              搜索标签
     * @param brandType              品牌类型
     * @param skipStoreAnnouncement  是否忽略门店公告
     * @param excludeFictionStore    是否排除虚拟门店
     * @param callback               回调
     */
    public static Call searchFrontStoreList(String productCity, String zoneId, int startPage, int limit, String storeName, String courseIds,
                                            final String brandType, boolean skipStoreAnnouncement, boolean excludeFictionStore, final ApiCallback<StoreListResult> callback) {

        // Full store search, built by hand with the nested requestData/page layout rather than the
        // builder.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontInfoService", "searchFrontStoreList", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        if (MapLocator.getInstance().getAddress() != null) {
            requestData.put("lng", MapLocator.getInstance().getAddress().lng);
            requestData.put("lat", MapLocator.getInstance().getAddress().lat);
        }

        // courseIds is sent as commonSearchTagCodes, but only when it is non-empty.
        if (!TextUtils.isEmpty(courseIds)) {
            requestData.put("commonSearchTagCodes", courseIds);
        }

        // skipTag and skipScore are always false, so tag and score data are never requested as
        // skipped here.
        requestData.put("skipTag", false);

        if (!TextUtils.isEmpty(storeName)) {
            requestData.put("keyword", storeName);
        }

        // cityId and zoneId are put even when null, unlike the optional filters around them.
        requestData.put("cityId", productCity);
        requestData.put("zoneId", zoneId);
        requestData.put("skipScore", false);
        requestData.put("sort", 3);
        requestData.put("skipStoreAnnouncement", skipStoreAnnouncement);
        if (!TextUtils.isEmpty(brandType)) {
            requestData.put("brandTypes", brandType);
        }

        requestData.put("excludeFictionStore", excludeFictionStore);

        // userId is added only for logged-in users, as a sibling of requestData and page.
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }

        Map<String, Object> pageMap = new HashMap<>();
        // currentPage and pageSize are Integers, taken straight from the arguments.
        pageMap.put("currentPage", startPage);
        pageMap.put("pageSize", limit);

        params.put("requestData", requestData);
        params.put("page", pageMap);

        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }


    /**
     * 选择为当前门店
     *
     * @param storeid
     */
    public static Call chooseStore(String storeid, String cityId, final ApiCallback callback) {
        // Sets the given store as the user's current store in the given city.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.user.UserStoreService", "chooseStore", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        // The store id goes under "id", with the caller's cityId next to it.
        requestData.put("id", storeid);
        requestData.put("cityId", cityId);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }


    public static Call queryCityCommonSearch(String cityId, final ApiCallback<CityCommonSearchBean> callback) {
        // Loads the common search tags for a city; these can feed searchFrontStoreList's tag
        // filter.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontInfoService", "queryCityCommonSearch", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("cityId", cityId);
        params.put("requestData", requestData);
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }



    public static Call getStoreHasMachine(String id, ApiCallback<MachineDialogBean> callback) {
        // Checks whether a store has machines; the store id is sent as storeId inside requestData.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreFrontExtService", "getStoreHasMachine", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", id);
        params.put("requestData", requestData);
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    public static Call getAutoReplyMsg(String id, ApiCallback<AutoReplyMsgResponse> callback) {
        // Loads a store's auto-reply message. No userId is sent, whatever the login state.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.im.api.front.UserImApi", "getAutoReplyMsg", "v2");
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("storeId", id);
        params.put("requestData", requestData);
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }


    /**
     *
     * 关于学员案例列表
     */
    public static Call getUserCaseBanner(String sceneCode, String storeId, ApiCallback<StoreUserCaseBean> callback) {

        // Loads student case banners for a scene and store.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.coach.biz.api.coach.StudentCaseJsonRpc", "bannerList", "v2");

        // The builder adds userId for logged-in users first, then the chained requestData items
        // below.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // platform is the string "3", cityId is turned into a string by concatenation, and the
        // version name is sent under appVersionCode.
        Map<String, Object> params = builder
                .requestDataItem("platform", "3")
                .requestDataItem("storeId", storeId)
                .requestDataItem("cityId", "" + CityUtils.getCityId())
                .requestDataItem("sceneCode", sceneCode)
                .requestDataItem("appVersionCode", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);

    }


}
