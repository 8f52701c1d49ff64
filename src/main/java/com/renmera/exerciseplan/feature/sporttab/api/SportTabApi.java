/*
 * Wraps the sport tab's remote calls as static methods that share no mutable state and need no
 * particular call order. All but one build a parameter map, either a HashMap filled by hand or a
 * RequestParamsHelper builder. They pair that map with an endpoint descriptor (LapisApiInfo,
 * RpcApiInfo or FitApiInfo) naming a service and method, then pass both to
 * ApiFactory.getInstance().post with the caller's ApiCallback, which receives the reply;
 * getExhibitionBoothByScene delegates to CommonApi instead. Most methods return the okhttp Call so
 * a caller can cancel it, but three return void and sportDetailByTypeAndDate can return null. Two
 * string constants near the end name the service classes used by the last group of methods.
 */
package com.renmera.exerciseplan.feature.sporttab.api;

import android.text.TextUtils;

import com.common.business.api.FitApiInfo;
import com.common.business.api.LapisApiInfo;
import com.common.business.api.CommonApi;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.google.gson.JsonObject;
import com.renmera.business.constants.AppConstants;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.exerciseplan.bean.BaseQueryRequest;
import com.renmera.exerciseplan.bean.BaseRequestBean;
import com.renmera.exerciseplan.bean.CalendarResponse;
import com.renmera.exerciseplan.bean.TodayExercisePlanBean;
import com.renmera.exerciseplan.bean.UserFirstSweepBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.EllipticalRecordListBean;
import com.renmera.exerciseplan.feature.sportdata.model.bean.SportsTodayEllipticalBean;
import com.renmera.exerciseplan.bean.GetTodayExerciseInfoBean;
import com.renmera.exerciseplan.bean.GetTotalExerciseRecordBean;
import com.renmera.exerciseplan.bean.QueryUserExpIntentionData;
import com.renmera.exerciseplan.bean.QueryUserAppointListBean;
import com.renmera.exerciseplan.bean.ScanCodeBean;
import com.renmera.exerciseplan.bean.SportSearchCoachResult;
import com.renmera.exerciseplan.feature.sporttab.bean.AppointListResponse;
import com.renmera.exerciseplan.feature.sporttab.bean.CourseListDataBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListDataRequestBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportCourseListItemResult;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabDailyPrizeResBean;
import com.renmera.exerciseplan.feature.sporttab.bean.SportTabSportSpaceResponse;
import com.renmera.exerciseplan.feature.sporttab.bean.UserUncommentBean;
import com.renmera.exerciseplan.training.model.bean.BaseBean2;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.time.ServerClock;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class SportTabApi {


    /**
     * Reloads a single appointment by id through SINGLE_USER_APPOINT on a hand-built map with
     * snake_case keys, and the reply is delivered to a callback typed for
     * SportCourseListItemResult.
     */
    public static Call refreshSingle(String id, ApiCallback<SportCourseListItemResult> callback) {
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");
        requestParam.put("id", id);
        // The version name is read from the context held by AppContextHolder on every call, so it
        // follows the installed build rather than a cached value.
        requestParam.put("app_ver", AppUtil.getVersionName(AppContextHolder.getApplicationContext()));
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.class_front", "SINGLE_USER_APPOINT");

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);

    }

    /**
     * @param date     要查询的目标日期
     * @param callback 回调
     * @description 运动tab
     **/
    public static Call getUserAppointListByDay(String date, ApiCallback<SportCourseListDataRequestBean> callback) {

        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");
        requestParam.put("date", date);
        // Paging is fixed at page "1" with pagesize "20", both sent as strings, so only the first
        // 20 entries of the day are requested and no later page can be reached through this
        // method.
        requestParam.put("page", "1");
        requestParam.put("pagesize", "20");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.class_front", "USER_APPOINT_LIST_BY_DAY");

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }


    /**
     * @param callback 回调
     * @description 删除未评论的课程
     **/
    public static Call cancelUserUncommentAppointList(ApiCallback<String> callback) {

        // Sends nothing but the user key, and the reply reaches the callback as a raw String for
        // the caller to interpret.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");

        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.class_front", "CLEAN_USER_RECENT_UNCOMMENT_APPOINT_LIST");

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);


    }

    /**
     * @param callback 回调
     * @description 获取未评论课程列表
     **/
    public static Call getUserUncommentAppointList(ApiCallback<UserUncommentBean> callback) {

        // Pairs with cancelUserUncommentAppointList: both use the same class_front service with
        // the same single user key, one reading the recent uncommented list and the other clearing
        // it.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.class_front", "USER_RECENT_UNCOMMENT_APPOINT_LIST");

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }

    /**
     * @param classTypeId 课程类型id，大于0时传入
     * @param tag         约课类型，不小于0时传入
     * @param beginYear   开始年份
     * @param pageSize    分页数目
     * @param pageNum     页码
     * @param callback    回调
     * @description 获取用户约课列表，开始年份为当前年份时结束年份取下一年
     **/
    public static Call getUserActiveTotalList(int classTypeId, int tag, int beginYear, int pageSize, int pageNum,
                                              ApiCallback<CourseListDataBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.appoint.AppointJsonRpc", "queryUserAppoint", "v2");

        // The year comes from ServerClock rather than the device clock and is read in the Calendar
        // default time zone. When the server year equals beginYear Y, the range sent is Y to Y+1.
        // For any other beginYear, both ends equal beginYear, so a past year queries only that
        // year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ServerClock.currentTimeMillis());
        int endYear = calendar.get(Calendar.YEAR) == beginYear ? beginYear + 1 : beginYear;

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("beginYear", beginYear)
                .requestDataItem("endYear", endYear)
                .page(pageNum, pageSize)
                .userId("");

        // classTypeId is sent only when positive, so 0 or a negative value leaves the class type
        // filter out entirely.
        if (classTypeId > 0) {
            builder.requestDataItem("classTypeId", classTypeId);
        }
        // The test is >= 0 rather than > 0, so tag 0 is sent as a real filter while -1, or any
        // negative value, omits it.
        if (tag >= 0) {
            builder.requestDataItem("tag", tag);
        }

        Map<String, Object> requestParams = builder.build();

        return ApiFactory.getInstance().post(apiInfo, requestParams, callback);
    }

    /**
     * @param subType     约课类型（tag）
     * @param year        年份
     * @param pageSize    分页数目
     * @param pageNum     页码
     * @param appointCall 回调
     * @description 获取课程列表
     **/
    public static Call getAppointClassList(int subType, int year, int pageSize, int pageNum, ApiCallback<CourseListDataBean> appointCall) {
        // Unlike getUserActiveTotalList, year and tag are always sent with no end year, and a
        // negative tag is passed through rather than dropped.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryAppointClassList", "v2");

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("year", year)
                .requestDataItem("tag", subType)
                .page(pageNum, pageSize);

        // The user id is added only when UserInfoManager reports a login, so the same request
        // works for a logged-out user and simply carries no user field.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        Map<String, Object> requestParams = builder.build();

        return ApiFactory.getInstance().post(apiInfo, requestParams, appointCall);
    }


    /**
     * @param date        要查询的日期
     * @param appointCall 回调
     * @description 获取指定日期的课程列表
     **/
    public static Call getAppointClassList(String date, ApiCallback<CourseListDataBean> appointCall) {
        // Same endpoint as the year overload above, but filters by one scheduleDate with a fixed
        // tag of 10 and fixed paging of page 1, size 20.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryAppointClassList", "v2");

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("tag", 10)
                .requestDataItem("scheduleDate", date)
                .page(1, 20);

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        Map<String, Object> requestParams = builder.build();

        return ApiFactory.getInstance().post(apiInfo, requestParams, appointCall);
    }

    /**
     * @param startTime 开始日期
     * @param endTime   结束日期
     * @param callback  回调
     * @description 查询当前排课有效的课程列表
     **/
    public static Call isHaveAppointList(String startTime, String endTime, ApiCallback<AppointListResponse> callback) {
        // The date range goes out as two strings under snake_case keys at the top level of the
        // map, with no requestData wrapper, because this is a hand-built LapisApiInfo request.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");
        requestParam.put("start_date", startTime);
        requestParam.put("end_date", endTime);
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.class_front", "IS_HAVE_APPOINT_LIST");

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }

    /**
     * @param callback 回调
     * @description 我的日程迷你日历
     **/
    public static Call getMyScheduleSmallCalendar(ApiCallback<String> callback) {

        // The nested requestData map is built by hand with fixed bounds start -1 and end 5, so
        // callers cannot change the range; the reply arrives as a raw String.
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("start", -1);
        requestData.put("end",5);
        requestParam.put("requestData", requestData);

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleRelApi", "smallCalendar", "v2");

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);

    }

    /**
     * @param callback 回调
     * @description 获取运动首页的统计数据
     **/
    public static Call getSportHomePageCount(BaseQueryRequest query, ApiCallback callback) {

        // The caller's BaseQueryRequest is posted as the whole body without changes, so every
        // field the endpoint needs must already be set on it.
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "sportHomePageCount", "v2");
        return ApiFactory.getInstance().post(model, query, callback);

    }

    /**
     * @param callback 回调
     * @description 活动完成情况
     **/
    public static Call getSportHomePageCompletionInfo(ApiCallback callback) {

        RpcApiInfo model = new RpcApiInfo("com.lanvivia.marketing.api.front.SignActivityApi", "activityCard", "v2");
        Map<String, Object> requestParam = new HashMap<>();
        // requestData is a bare new Object() with no fields, so the body carries the key without
        // content; the user key here is camelCase userId, unlike the user_id in the hand-built
        // maps above.
        requestParam.put("requestData", new Object());
        requestParam.put("userId", "");

        return ApiFactory.getInstance().post(model, requestParam, callback);


    }

    /**
     * @description 获取运动tab按钮的动图
     **/
    public static Call getSportTabIcon(ApiCallback callback) {

        // Uses the same service as getSportHomePageCompletionInfo but sends only the empty
        // requestData, with no user key at all.
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.marketing.api.front.SignActivityApi", "buttonGIF", "v2");

        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("requestData", new Object());

        return ApiFactory.getInstance().post(model, requestParam, callback);
    }


    /**
     * @param callback 回调
     * @description 获取首页的训练计划
     **/
    public static Call gethomePagePlan(BaseRequestBean bean, ApiCallback callback) {
        // Like getSportHomePageCount, posts the caller's bean as the whole body, so all request
        // fields are filled by the caller.
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.exerciseplan.api.front.ExerciseDetailApi", "homePagePlan", "v2");

        return ApiFactory.getInstance().post(model, bean, callback);

    }


    /**
     * 打卡年卡 打卡活动
     */
    public static Call getPunchYearCard(ApiCallback callback) {
        // This is the only method here that takes the user id from UserSessionUtils.getUserId()
        // instead of passing a literal to userId.
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId(UserSessionUtils.getUserId())
                .build();
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.marketing.api.front.SignActivityApi", "showPunchYearCard", "v2");
        return ApiFactory.getInstance().post(model, map, callback);
    }

    /**
     * 获取运动tab的图片
     */
    public static Call getExhibitionBoothByScene(ApiCallback callback) {
        // Delegates to CommonApi with the sport tab scene constant and the fixed key
        // "sportMainEnter"; the returned Call is whatever CommonApi gives back.
        return CommonApi.getExhibitionBoothByScene(AppConstants.SCENE_SPORT_TAB, "sportMainEnter", callback);
    }

    /**
     * 查询用户约课课程List(运动tab)根据指定时间
     */
    public static void queryUserAppointFrontByDay(String date, ApiCallback callback) {
        // Returns void, so the Call from post is dropped and the caller has no handle to cancel
        // the request; the next two methods do the same.
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("date", date)
                .requestDataItem("appVer", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.AppointApi", "queryUserAppointFrontByDay", "v2");
        ApiFactory.getInstance().post(model, map, callback);
    }

    /**
     * 批量获取课程邀请活动
     */
    public static void batchGetClassInvitationActivity(Object paramList, ApiCallback callback) {
        // paramList is typed as Object and forwarded with no checks, so its shape is entirely up
        // to the caller.
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("paramList", paramList)
                .build();
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.AppointApi", "batchGetClassInvitationActivity", "v2");
        ApiFactory.getInstance().post(model, map, callback);
    }

    /**
     * 会员礼包 或运动勋章
     */
    public static void getMemberGifBagApi(String time, ApiCallback<SportTabDailyPrizeResBean> callback) {
        // The time string is forwarded unchanged as requestDate with no format check, and the
        // request goes to the lastWeekMedal method.
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("requestDate", time)
                .build();
        RpcApiInfo model = new RpcApiInfo("com.lanvivia.marketing.medal.core.MarketMedalApi", "lastWeekMedal", "v2");
        ApiFactory.getInstance().post(model, map, callback);
    }

    /**
     * 运动tab弹窗
     */
    public static Call getSportTabDialog(String runningId, ApiCallback<JsonObject> callback) {
        // FitApiInfo is built from a path and a false flag instead of a service and method name;
        // the map mixes user_id with camelCase keys.
        FitApiInfo apiInfo = new FitApiInfo("lens/aggregation/app/api/v1/sportPopup", false);
        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("user_id", "");
        requestParam.put("cityId", CityUtils.getCityId());//城市id
        requestParam.put("sceneCode", "sportTab");  //场景编码
        // The version is read from SharedPreferences under the key "versionName", not from AppUtil
        // as in the other methods, so it is whatever value was last stored there.
        requestParam.put("versionCode",SharedPreferencesManager.getInstance().getString("versionName"));//发布版本号
        requestParam.put("platform", 3);  //平台
        // HashMap accepts null values, so businessId and goodsNo are present as keys mapped to
        // null; whether they reach the server depends on how ApiFactory serializes the map.
        requestParam.put("businessId", null);  //业务id
        requestParam.put("goodsNo", null); //商品id
        requestParam.put("runningId", runningId); // 跑步id

        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }
    /**
     * @param callback 获取运动空间数据
     */
    public static Call getSportSpaceData(ApiCallback<SportTabSportSpaceResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.virtualspace.api.VirtualSpaceServiceApi", "getVirtualSpaceEnter", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                        .userId("")
                        .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 按日期查询运动统计
     *
     * @param date     开始日期
     * @param callback 回调
     */
    public static Call sportStatisticsByDate(String date, ApiCallback<String> callback) {
        // The date is sent as a String under begDate here, while sportDetailByTypeAndDate parses
        // its date into a long before sending.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "sportStatisticsByDate", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("begDate", date)
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 查询指定运动类型与日期的运动详情
     *
     * @param date     日期时间戳
     * @param callback 回调参数
     */
    public static Call sportDetailByTypeAndDate(String date, ApiCallback<String> callback) {
        // An empty or null date only shows a toast and does not return; the value then reaches
        // Long.parseLong below, which throws NumberFormatException and lands in the catch block.
        if (TextUtils.isEmpty(date)){
            ToastUtils.showShort("date不能为空");
        }
        // Both locals start null because they are assigned inside the try; the early return in the
        // catch ensures post never receives them null.
        RpcApiInfo apiInfo = null;
        Map<String, Object> map = null;
        try {
            apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "sportDetailByTypeAndDate", "v2");
            // The date must be a decimal timestamp string: "12345" parses to a long and goes out
            // as begDate, while "12-34" throws and ends the call. outerType is always 4.
            map = RequestParamsHelper.builder()
                    .userId("")
                    .requestDataItem("outerType", 4)
                    .requestDataItem("begDate", Long.parseLong(date))
                    .build();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Nothing is sent; the callback still hears of the failure so its caller can finish.
            callback._onFailure(null, callback, null, null);
            // Callers that keep the returned Call must check it for null, because this path
            // returns before any request exists. The failure callback above gets null for every
            // argument except the callback itself, so its handler must tolerate nulls.
            return null;
        }

        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 自律空间首页查询
     */
    public static Call querySelfDisciplineSpace(ApiCallback<String> callback) {
        // Sends the app version as appVer, read from the application context on each call,
        // together with the user id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.marketing.sport.api.front.SportTabApi", "querySelfDisciplineSpace", "v2");
        Map<String, Object> requestParam = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("appVer", AppUtil.getVersionName(AppContextHolder.getApplicationContext()))
                .build();
        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }


    /**
     * 查询私教老师
     */
    public static Call searchCoach(ApiCallback<SportSearchCoachResult> callback) {

        // Only the user id is sent; searchCoach takes no filter or paging from the caller.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.coach.UserCoachJsonRpc", "searchCoach", "v2");
        Map<String, Object> requestParam = RequestParamsHelper.builder()
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }

    /**
     * 扫码
     * @param callback 回调参数
     */
    public static Call scanCode(ApiCallback<ScanCodeBean> callback) {
        // No scanned content is passed in; the request carries only the user id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.operation.BusinessGuideJsonRpc", "scanCode", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 今日运动信息
     * @param callback 回调参数
     */
    public static Call getTodayExerciseInfo(ApiCallback<GetTodayExerciseInfoBean> callback) {
        // getTodayExerciseInfo and getTotalExerciseRecord call the same homepage service with only
        // the user id, differing just in method name and result type.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "getTodayExerciseInfo", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }
    /**
     * 累计锻炼记录
     * @param callback 回调参数
     */
    public static Call getTotalExerciseRecord(ApiCallback<GetTotalExerciseRecordBean> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.motiondata.api.front.SportHomepageApi", "getTotalExerciseRecord", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     *  查询用户约课课程List
     * @param idxDate 日期
     * @param callback 回调参数
     */
    public static Call queryUserAppointList(String idxDate, ApiCallback<QueryUserAppointListBean> callback) {
        // idxDate is forwarded as given, with no format check.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryUserAppointList", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("idxDate", idxDate)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * @description 获取当前用户未完成的训练案例id列表
     *
     * @param callback 回调
     */
    public static Call getUserUnfinishedTrainingCase(ApiCallback<BaseBean2<ArrayList<String>>> callback) {
        // The reply is wrapped in BaseBean2 around an ArrayList of String case ids, and the
        // request carries only the user id.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "getUserUnfinishedTrainingCase", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * @description 删除训练案例
     *
     * @param caseId   训练案例id
     * @param callback 回调
     */
    public static Call deleteUserTrainingCase(String caseId,ApiCallback<BaseBean2<Boolean>> callback) {
        // caseId is sent unchecked; a null or unknown id is left for the server to handle.
        RpcApiInfo apiInfo = new RpcApiInfo("com.renmera.training.center.api.jsonrpc.user.UserTrainingCaseJsonRpc", "deleteUserTrainingCase", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("caseId", caseId)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 查询用户体验意向
     */
    public static Call queryUserExpIntention(ApiCallback<QueryUserExpIntentionData> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.appoint.api.UserAppointApi", "queryUserExpIntention", "v2");
        Map<String, Object> requestParam = new HashMap<>();
        // As in the getAppointClassList overloads, the user key is added only after login, but
        // here it is the snake_case user_id on a plain HashMap.
        if (UserInfoManager.isLogin()) {
            requestParam.put("user_id", "");
        }
        // 空的请求数据占位
        requestParam.put("requestData",new Object());
        return ApiFactory.getInstance().post(apiInfo, requestParam, callback);
    }
    /**
     * Names the service shared by the three methods below it. Earlier methods in this class still
     * spell the same class name as a literal, so changing this constant does not move them.
     */
    private static final String SPORT_HOMEPAGE_API = "com.lanvivia.motiondata.api.front.SportHomepageApi";
    /**
     * Used by the four elliptical trainer methods: record, query, delete and update.
     */
    private static final String SPORT_ITEM_EDITOR_API = "com.lanvivia.motiondata.api.front.SportItemEditorApi";

    /**
     * 今日运动页：一周的日期条与 dateYmd（yyyy-MM-dd）当天的运动计划
     */
    public static Call initQuerySportsPlan(String dateYmd, ApiCallback<CalendarResponse> callback) {
        // dateYmd is forwarded unchecked, so a value not in yyyy-MM-dd form reaches the server as
        // is; one call returns both the week strip and that day's plan.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "initQuerySportsPlan", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("dateYmd", dateYmd)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 某天（yyyy-MM-dd）所有的运动计划
     */
    public static Call getAllSportsPlanByDay(String queryDate, ApiCallback<TodayExercisePlanBean> callback) {
        // queryDate is forwarded unchecked in the same yyyy-MM-dd form described above.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "getAllSportsPlanByDay", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("queryDate", queryDate)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 某天首次扫码（入场）时间
     */
    public static Call getFirstSweep(String dateTime, ApiCallback<UserFirstSweepBean> callback) {
        // dateTime is passed through as given; its format is not checked here.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_HOMEPAGE_API, "getFirstSweep", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("dateTime", dateTime)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 记录椭圆机运动：时长（秒）与消耗（kcal）
     */
    public static Call recordEllipticalTrainer(String costTime, String costKcal, ApiCallback<SportsTodayEllipticalBean> callback) {
        // costTime and costKcal stay strings, and no numeric conversion or range check happens
        // here, so a value such as "30.5" reaches the server unchanged.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "recordEllipticalTrainer", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("costTime", costTime)
                .requestDataItem("costKcal", costKcal)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 查询某天的椭圆机记录
     */
    public static Call queryEllipticalTrainer(String dateTime, ApiCallback<EllipticalRecordListBean> callback) {
        // Reads one day's records using the same dateTime key as getFirstSweep, forwarded
        // unchecked.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "queryEllipticalTrainer", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("dateTime", dateTime)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 根据id删除椭圆机记录
     */
    public static Call deleteEllipticalTrainer(String recordId, ApiCallback<EllipticalRecordListBean> callback) {
        // Delete is typed with the list bean EllipticalRecordListBean, the same as the query,
        // while record and update use SportsTodayEllipticalBean.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "deleteEllipticalTrainer", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("recordId", recordId)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 修改椭圆机记录
     */
    public static Call updateEllipticalTrainer(String recordId, String startTime, String costTime, String costKcal, ApiCallback<SportsTodayEllipticalBean> callback) {
        // All four values are always put in the map, so a caller changing only one field still has
        // to pass the other three.
        RpcApiInfo apiInfo = new RpcApiInfo(SPORT_ITEM_EDITOR_API, "updateEllipticalTrainer", "v2");
        Map<String, Object> map = RequestParamsHelper.builder()
                .requestDataItem("recordId", recordId)
                .requestDataItem("startTime", startTime)
                .requestDataItem("costTime", costTime)
                .requestDataItem("costKcal", costKcal)
                .userId("")
                .build();
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }
}
