/*
 * Builds and sends the course-detail network requests. Each static method names one remote service
 * method, assembles a parameter map and hands it to one of two transports. Methods that return an
 * Observable go through RxHttp.post with an explicit response class. Methods that return a Call go
 * through the ApiFactory singleton, and the ApiCallback type parameter carries the result type.
 * The class holds no state: each call reads the login status, the app version and the located
 * address at the moment it runs, so the same arguments can produce different bodies before and
 * after login.
 */
package com.renmera.fitness.model.api;

import android.text.TextUtils;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.http.RxHttp;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.model.CommonRequest;
import com.renmera.exerciseplan.feature.sporttab.bean.ActivityShareInfo;
import com.renmera.fitness.main.course3.detail.bean.CourseAppointResult;
import com.renmera.fitness.main.course3.detail.bean.RecommendCourseBean;
import com.renmera.fitness.main.course3.detail.bean.item.CourseDetailAppraiseInfo;
import com.renmera.fitness.main.course3.detail.bean.request.CourseDetailRequest;
import com.renmera.fitness.main.course3.detail.bean.request.CouponSelectRequest;
import com.renmera.fitness.main.course3.detail.bean.request.GoodsOrderInfo;
import com.renmera.fitness.main.course3.detail.bean.request.IntDataBean;
import com.renmera.fitness.main.course3.detail.bean.request.RecommendCourseListReq;
import com.renmera.fitness.main.course3.detail.bean.request.ScheduleDetailRequest;
import com.renmera.fitness.main.course3.detail.bean.request.ScheduleStatusRequest;
import com.renmera.fitness.model.bean.AppointCouponDialogBean;
import com.renmera.fitness.model.bean.ConflictQueueAppointEntity;
import com.renmera.fitness.model.bean.course.BuildAppointRuleBean;
import com.renmera.fitness.model.bean.course.CalculateOrderPriceFrontResp;
import com.renmera.fitness.model.bean.course.ClazzOrderInfoResponse;
import com.renmera.fitness.model.bean.course.CourseRulerArgsBean;
import com.renmera.fitness.model.bean.course.GroupCoursePrivilegeActionResp;
import com.renmera.fitness.model.bean.course.GroupDetailAllMessageResponse;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListRequest;
import com.renmera.fitness.model.bean.course.GroupDetailCommentListResponseNoPage;
import com.renmera.fitness.model.bean.course.GroupDetailUserStatusResponse;
import com.renmera.fitness.model.bean.course.JudgeCouponChoiceResp;
import com.renmera.fitness.model.bean.course.PayClazzOrderResponse;
import com.renmera.fitness.model.bean.course.QueryPurchaseCardBtnResp;
import com.renmera.fitness.model.bean.course.QuerySubscribeBean;
import com.renmera.fitness.model.bean.course.UsePrivilegeResp;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.reader.AppVersionReader;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 课程详情  请求
 */
public class CourseRequests {

    /**
     * @param sceneCode       场景码值
     * @param conditionType   条件类型
     * @param conditionValues 条件类型的值
     */
    public static Observable<AppointCouponDialogBean> getActivityFrontInfo(int sceneCode, int conditionType, String conditionValues) {

        // The RpcApiInfo names the remote interface, the method on it and the version "v2". The
        // response is parsed into AppointCouponDialogBean and emitted by the returned Observable.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.activity.api.front.FissionRedPacketFrontFacade", "getActivityFrontInfo", "v2");

        // The three condition values are always added, even when conditionValues is null or empty.
        // Only the user entry depends on login state.
        RequestParamsHelper.Builder builder =
                RequestParamsHelper.builder()
                        .requestDataItem("sceneCode", sceneCode)
                        .requestDataItem("conditionType", conditionType)
                        .requestDataItem("conditionValues", conditionValues);

        // The user entry is added only for a logged-in user, so an anonymous call sends just the
        // three condition items.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        return RxHttp.post(rpcApiInfo, builder.build(), AppointCouponDialogBean.class);
    }

    /**
     * @param fissionActivityId 裂变活动id
     * @param fissionRuleId     裂变规则id
     * @param shareCode         分享码
     * @param conditionValue    条件值
     */
    public static Observable saveActivityShareInfoByUser(int fissionActivityId, int fissionRuleId, String shareCode,String conditionValue) {

        // This calls the same remote facade as getActivityFrontInfo but a different method. The
        // request carries the share code and rule identifiers that the front-info call works with.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.activity.api.front.FissionRedPacketFrontFacade", "saveActivityShareInfoByUser", "v2");

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("fissionActivityId", fissionActivityId)
                .requestDataItem("fissionRuleId", fissionRuleId)
                .requestDataItem("shareCode", shareCode)
                .requestDataItem("conditionValue", conditionValue);

        // The user entry is added only when logged in, following the same rule as the other
        // fission call.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        // The response is parsed as a plain JSONObject, and the Observable is returned as a raw
        // type, so callers must cast whatever they read from it.
        return RxHttp.post(rpcApiInfo, builder.build(), JSONObject.class);
    }

    /**
     * 获取预约规则详情
     */
    public static Call getBuildAppointRuleForApp(String schedule_id, ApiCallback<BuildAppointRuleBean> callback) {
        // Unlike most methods here, the body is a flat map with no requestData grouping. The
        // scheduleId key is the only one it can contain.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.AppointPull", "buildAppointRuleForApp", "v2");
        Map<String, Object> params = new HashMap<>();
        // TextUtils.isEmpty is true for both null and "", so in either case the body is sent
        // empty.
        if (!TextUtils.isEmpty(schedule_id)) {
            params.put("scheduleId", schedule_id);
        }

        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }

    /**
     * 获取预约规则详情
     */
    public static Call getAppointRuleForApp(String schedule_id, String date_y_m_d, ApiCallback<CourseRulerArgsBean> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.AppointPull", "queryAppointRuleByScheduleIdAndDate", "v2");
        // Only this builder's map is passed to post. The values have to be added here for the
        // server to receive them.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(schedule_id)) {
            // The id falls back to 0 when parsing fails. For example, "123" becomes 123, but
            // "12a", "12.5" and "3000000000" (beyond the int range) all throw
            // NumberFormatException and leave 0.
            int id = 0;
            try {
                id = Integer.valueOf(schedule_id);
            } catch (Exception e) {
                // 非数字时保持 0
            }
            params.put("id", id);
            builder.requestDataItem("id", id);
        }

        // The date string is forwarded exactly as given, without any format check, and only when
        // it is non-empty.
        if (!TextUtils.isEmpty(date_y_m_d)) {
            params.put("idxDateStr", date_y_m_d);
            builder.requestDataItem("idxDateStr", date_y_m_d);
        }
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), callback);
    }


    /**
     * 获取推荐课程列表
     */
    public static Call getRecommendCourseList(RecommendCourseListReq requestParams, ApiCallback<RecommendCourseBean> callback) {
        // The method reads requestParams.requestData and requestParams.page directly. A null
        // request, or a null requestData or page inside it, throws NullPointerException before
        // anything is sent.
        String idUrl = "com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(idUrl, "scheduleDetailToScheduleList", "v2");
        // Every filter value is added without checking for emptiness. The page entry takes
        // currentPage and pageSize from the request, and the user entry is added whether or not
        // anyone is logged in.
        Map<String, Object> paramsMap = RequestParamsHelper.builder()
                .requestDataItem("storeIdList", requestParams.requestData.storeIdList)
                .requestDataItem("lat", requestParams.requestData.lat)
                .requestDataItem("lng", requestParams.requestData.lng)
                .requestDataItem("intention", requestParams.requestData.intention)
                .requestDataItem("classId", requestParams.requestData.classId)
                .requestDataItem("cityId", requestParams.requestData.cityId)
                .requestDataItem("queryDate", requestParams.requestData.queryDate)
                .page(requestParams.page.currentPage, requestParams.page.pageSize).userId("").build();
        return ApiFactory.getInstance().post(rpcApiInfo, paramsMap, callback);
    }


    /**
     * 获取推荐课程列表
     */
    public static Call getRecommendCourseListNew(RecommendCourseListReq requestParams, ApiCallback<RecommendCourseBean> callback) {
        // This uses the same service as getRecommendCourseList but calls recommendScheduleList.
        String idUrl = "com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc";
        RpcApiInfo rpcApiInfo = new RpcApiInfo(idUrl, "recommendScheduleList", "v2");

        // Compared with the older list call, this one sends level3CateId and coachId instead of
        // intention and classId. It also adds the page and user entries unconditionally.
        Map<String, Object> paramsMap = RequestParamsHelper.builder()
                .requestDataItem("lng", requestParams.requestData.lng)
                .requestDataItem("lat", requestParams.requestData.lat)
                .requestDataItem("level3CateId", requestParams.requestData.level3CateId)
                .requestDataItem("cityId", requestParams.requestData.cityId)
                .requestDataItem("coachId", requestParams.requestData.coachId)
                .requestDataItem("storeIdList", requestParams.requestData.storeIdList)
                .requestDataItem("queryDate", requestParams.requestData.queryDate)
                .page(requestParams.page.currentPage, requestParams.page.pageSize)
                .userId("").build();


        return ApiFactory.getInstance().post(rpcApiInfo, paramsMap, callback);
    }

    // 课程详情及用户状态
    public static Call getGroupCourseDetailUser(String date, String scheduleId, ApiCallback<GroupDetailUserStatusResponse> baseResponseApiCallback) {
        // The detail request combines the schedule data with the current user's status on it. The
        // response type GroupDetailUserStatusResponse holds both.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "queryScheduleDetailWithStatus", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // The date and scheduleId are each skipped when null or empty. Either can therefore be
        // missing from the body while the request is still sent.
        if (!TextUtils.isEmpty(date)) {
            builder.requestDataItem("date", date);
        }
        if (!TextUtils.isEmpty(scheduleId)) {
            builder.requestDataItem("scheduleId", scheduleId);
        }

        // platformType is always the fixed string "2". appVer is read from AppVersionReader on
        // every call.
        builder.requestDataItem("platformType", "2").requestDataItem("appVer", AppVersionReader.getInstance().getValue());

        //地址
        Address address = MapLocator.getInstance().getAddress();
        // MapLocator may have no address yet, for example before the first location fix. In that
        // case lng and lat are left out entirely rather than sent as zero.
        if (null != address) {
            // The coordinates are sent as strings through concatenation, so a lng of 121.47
            // becomes "121.47".
            builder.requestDataItem("lng", "" + address.lng).requestDataItem("lat", "" + address.lat);
        }

        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), baseResponseApiCallback);
    }

    /**
     * @param scheduleId
     * @param date
     */
    public static Observable<ActivityShareInfo> getScheduleShareAction(String scheduleId, String date) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "getScheduleShareAction", "v2");
        // scheduleId and date are added without the emptiness checks that the detail calls use, so
        // null or empty values are passed on to the builder as they are.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("scheduleId", scheduleId)
                .requestDataItem("date", date)
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());

        // The user entry depends on login here, while querySupportPrivilegeAction and usePrivilege
        // add it in every case.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        return RxHttp.post(rpcApiInfo, builder.build(), ActivityShareInfo.class);
    }


    /**
     * @param classPrivilegeId 特权id
     * @param scheduleId
     * @param date
     */
    public static Observable<GroupCoursePrivilegeActionResp> querySupportPrivilegeAction(int classPrivilegeId, long scheduleId, String date) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.PrivilegeApi", "querySupportPrivilegeAction", "v2");

        // classPrivilegeId is an int and scheduleId is a long. Both go in as numbers, whereas most
        // other methods in this class send scheduleId as a string.
        Map<String, Object> params = RequestParamsHelper.builder().requestDataItem("classPrivilegeId", classPrivilegeId).
                requestDataItem("scheduleId", scheduleId)
                .requestDataItem("date", date)
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue())
                .userId("").build();
        return RxHttp.post(rpcApiInfo, params, GroupCoursePrivilegeActionResp.class);
    }


    /**
     * 使用权益
     *
     * @param classPrivilegeId               权益id
     * @param scheduleId                     课程id
     * @param date                           上课日期
     * @param acceptAppointCancelQueue       冲突课程一键取消
     */
    public static Observable<UsePrivilegeResp> usePrivilege(int classPrivilegeId, long scheduleId, String date, boolean acceptAppointCancelQueue) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.PrivilegeApi", "usePrivilege", "v2");

        // Apart from the extra acceptAppointCancelQueue flag, the body has the same shape as
        // querySupportPrivilegeAction, and the user entry is added unconditionally.
        Map<String, Object> params =
                RequestParamsHelper.builder()
                        .requestDataItem("classPrivilegeId", classPrivilegeId)
                        .requestDataItem("scheduleId", scheduleId)
                        .requestDataItem("date", date)
                        .requestDataItem("appVer", AppVersionReader.getInstance().getValue())
                        .requestDataItem("acceptAppointCancelQueue", acceptAppointCancelQueue ? "Y" : "N")
                        .userId("").build();
        return RxHttp.post(rpcApiInfo, params, UsePrivilegeResp.class);
    }


    /**
     * The caller supplies the whole CommonRequest body. This method only sets the user id on it
     * before posting.
     */
    public static Call queryPurchaseCardBtn(CommonRequest<ScheduleStatusRequest> params, ApiCallback<QueryPurchaseCardBtnResp> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "queryPurchaseCardBtn", "v2");
        // setUserId changes the caller's object in place. If the same CommonRequest is reused
        // later, it still carries that value.
        if (UserInfoManager.isLogin()) {
            params.setUserId("");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }


    // 课程详情中的用户评价
    public static Call getCommentListForCourseDetail(int currentPage, int pageSize, GroupDetailCommentListRequest request, ApiCallback<GroupDetailCommentListResponseNoPage> baseResponseApiCallback) {
        // This calls the same remote method as querCourseAppraiseList but builds its body with the
        // builder from a filter object.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.ScheduleAppraiseJsonrpc", "queryClassAppraiseList", "v2");
        // getFilter() is called four times and must not return null. The filter's snake_case
        // values are sent under camelCase keys, and the two time-bound keys gain a Str suffix.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", request.getFilter().getCoach_id())
                .requestDataItem("classId", request.getFilter().getClass_id())
                .requestDataItem("idxDateStartTimeStr", request.getFilter().getIdx_date_start_time())
                .requestDataItem("idxDateEndTimeStr", request.getFilter().getIdx_date_end_time()).page(currentPage, pageSize);
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // The map is built only after the user entry has been decided, so the login check has to
        // come before build().
        Map<String, Object> params = builder.build();

        return ApiFactory.getInstance().post(rpcApiInfo, params, baseResponseApiCallback);
    }


    /**
     * 课程详情评价
     *
     * @param coachId
     * @param classId
     * @param filterType
     * @param currentPage
     * @param pageSize
     * @param callback
     */
    public static Call querCourseAppraiseList(String coachId, int classId, boolean filterType, int currentPage, int pageSize, ApiCallback<CourseDetailAppraiseInfo> callback) {
        // This posts to the same queryClassAppraiseList method as getCommentListForCourseDetail.
        // It adds selectFeature from filterType and leaves out any date range.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.ScheduleAppraiseJsonrpc", "queryClassAppraiseList", "v2");

        Map<String, Object> params = new HashMap<>();
        // The body is nested by hand: filters go under requestData, paging under page, and the
        // user entry at the top level.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", coachId);
        requestData.put("classId", classId);
        // filterType is sent as a JSON boolean, not as "Y" or "N".
        requestData.put("selectFeature", filterType);

        Map<String, Object> page = new HashMap<>();
        page.put("currentPage", currentPage);
        page.put("pageSize", pageSize);

        params.put("requestData", requestData);
        params.put("page", page);
        // The user entry is a top-level key that is added only when logged in.
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, callback);
    }


    // 课程预约
    public static Call courseAppoint(HashMap<String, Object> params, ApiCallback<CourseAppointResult> baseResponseApiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.appoint.AppointJsonRpc", "appoint", "v2");

        // The caller's map becomes the requestData value. It is stored by reference, not copied,
        // and the caller chooses all the appointment fields.
        HashMap<String, Object> newParams = new HashMap<>();
        newParams.put("requestData", params);
        if (UserInfoManager.isLogin()) {
            // Unlike the other methods, this one sends the real user id read from
            // UserInfoManager's stored user info. getUserInfo() must be non-null whenever
            // isLogin() is true.
            newParams.put("userId", UserInfoManager.getInstance().getUserInfo().getUser_id());
        }


        return ApiFactory.getInstance().post(rpcApiInfo, newParams, baseResponseApiCallback);
    }

    // 课程取消预约
    public static Call courseAppointCancel(String idxDate, String schedule_id, ApiCallback<JSONObject> baseResponseApiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.AppointApi", "cancel", "v2");

        // The schedule id and date are added without emptiness checks, alongside the current app
        // version.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestDataItem("scheduleId", schedule_id)
                .requestDataItem("idxDateStr", idxDate)
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), baseResponseApiCallback);
    }

    //排队预约
    public static Call courseQueue(String idxDate, String schedule_id, ApiCallback<JSONObject> baseResponseApiCallback) {
        // The queue calls use LapisApiInfo, with a dotted service path and an action code instead
        // of an interface and method. Their flat body uses snake_case keys.
        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.clsbiz_sys.gc_front.appoint", "QUEUE_SCHEDULE");
        Map<String, Object> params = new HashMap<>();
        // Empty or null ids are skipped, so the server may receive a body with only the user
        // entry, or an empty one.
        if (!TextUtils.isEmpty(idxDate)) {
            params.put("idx_date", idxDate);
        }
        if (!TextUtils.isEmpty(schedule_id)) {
            params.put("schedule_id", schedule_id);
        }
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        return ApiFactory.getInstance().post(lapisApiInfo, params, baseResponseApiCallback);
    }

    //取消排队
    public static Call courseQueueCancel(String idxDate, String schedule_id, ApiCallback<JSONObject> baseResponseApiCallback) {
        // The path and keys are the same as in courseQueue, and only the action code differs. That
        // keeps joining and leaving the queue symmetric.
        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.clsbiz_sys.gc_front.appoint", "QUEUE_CANCEL");
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(idxDate)) {
            params.put("idx_date", idxDate);
        }
        if (!TextUtils.isEmpty(schedule_id)) {
            params.put("schedule_id", schedule_id);
        }
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        return ApiFactory.getInstance().post(lapisApiInfo, params, baseResponseApiCallback);
    }

    // 课程退款
    public static Call courseRefund(String idxDate, String schedule_id, ApiCallback<JSONObject> baseResponseApiCallback) {
        // This uses the two-argument RpcApiInfo constructor, so no version string is given. The
        // flat body mixes camelCase ids with a snake_case user_id key.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.AppointPull", "refund");

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(idxDate)) {
            params.put("idxDateStr", idxDate);
        }
        if (!TextUtils.isEmpty(schedule_id)) {
            params.put("scheduleId", schedule_id);
        }
        // The user_id entry is added only for a logged-in user.
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, baseResponseApiCallback);
    }

    // 课程是否订阅上课提醒
    public static Call querySubscribe(String schedule_id, ApiCallback<QuerySubscribeBean> baseResponseApiCallback) {
        // This also uses the two-argument constructor. The body holds at most scheduleId and
        // user_id, and each is omitted when it does not apply.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.ScheduleNoticePull", "querySubscribe");

        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(schedule_id)) {
            params.put("scheduleId", schedule_id);
        }
        if (UserInfoManager.isLogin()) {
            params.put("user_id", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, params, baseResponseApiCallback);
    }

    /**
     * 团课 购买课程
     *
     * @param params
     * @param baseResponseApiCallback
     */
    public static Call payClassOrder(HashMap<String, Object> params, ApiCallback<PayClazzOrderResponse> baseResponseApiCallback) {
        // Although this uses the same service as courseAppoint, the caller's map is posted exactly
        // as given, with no requestData wrapping and no user entry. The caller must therefore
        // build the complete body.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.appoint.AppointJsonRpc", "buyAppoint", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, params, baseResponseApiCallback);
    }


    public static Call getClassOrderInfo(CommonRequest<CourseDetailRequest> requestContext, ApiCallback<ClazzOrderInfoResponse> baseResponseApiCallback) {
        // The CommonRequest is posted unchanged. Any user id or paging it needs must already be
        // set by the caller.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.AppointPull", "getClassOrderInfo", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, requestContext, baseResponseApiCallback);
    }

    /**
     * 判断优惠券是否可用
     *
     * @param params
     */
    public static Call judgeCouponChoice(CommonRequest<CouponSelectRequest> params, ApiCallback<JudgeCouponChoiceResp> apiCallback) {
        // The method name string is sent as written and must match the remote method name exactly.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.activity.api.front.MarketingFrontService", "jugeCouponChoice",
                "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, params, apiCallback);
    }

    /**
     * 优惠券计算价格
     */
    public static Call calculateOrderPriceFront(CommonRequest<GoodsOrderInfo> params, ApiCallback<CalculateOrderPriceFrontResp> apiCallback) {
        // This uses the same marketing service as judgeCouponChoice. The caller's GoodsOrderInfo
        // request is posted unchanged to get the price after discounts.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.activity.api.front.MarketingFrontService", "calculateOrderPriceFront",
                "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, params, apiCallback);
    }

    public static Call addIgnoreUserClassReminder(CommonRequest<IntDataBean> params, ApiCallback apiCallback) {
        // The callback is raw, so the response is not tied to any result type.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.ClassPull", "addIgnoreUserClassReminder",
                "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, params, apiCallback);
    }


    /**
     * 新课程详情页面需要用户信息
     * @param date
     * @param scheduleId
     */
    public static Call detailPageScheduleInfo(String date, String scheduleId, ApiCallback<GroupDetailAllMessageResponse> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.schedule.ScheduleUserFrontApi", "detailPageScheduleInfo", "v2");
        // The body is built the same way as in getGroupCourseDetailUser, except that no location
        // is added.
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        if (!TextUtils.isEmpty(date)) {
            builder.requestDataItem("date", date);
        }
        if (!TextUtils.isEmpty(scheduleId)) {
            builder.requestDataItem("scheduleId", scheduleId);
        }

        // The constant platformType and the current app version are added after the optional keys,
        // whether or not the user is logged in.
        builder.requestDataItem("platformType", "2")
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }

    /**
     * 新课程详情页面 按钮状态
     * @param date
     * @param scheduleId
     */
    public static Call detailPageBtnInfo(String date, String scheduleId, ApiCallback apiCallback) {
        // The parameters are identical to detailPageScheduleInfo, and only the remote method
        // differs. The two are meant to be fetched for the same date and schedule.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.schedule.ScheduleUserFrontApi", "detailPageBtnInfo", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        // The user entry is added only for a logged-in user.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        if (!TextUtils.isEmpty(date)) {
            builder.requestDataItem("date", date);
        }
        if (!TextUtils.isEmpty(scheduleId)) {
            builder.requestDataItem("scheduleId", scheduleId);
        }

        builder.requestDataItem("platformType", "2")
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }


    /**
     * 获取新的课程详情
     *
     * @param date
     * @param scheduleId
     */
    public static Call getNewScheduleDetail(String date, String scheduleId, ApiCallback apiCallback) {
        // The endpoint is scheduleDetail on the schedule JSON-RPC service, but the body matches
        // detailPageScheduleInfo: optional date and scheduleId, plus platformType "2" and the app
        // version.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "scheduleDetail", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        if (!TextUtils.isEmpty(date)) {
            builder.requestDataItem("date", date);
        }
        if (!TextUtils.isEmpty(scheduleId)) {
            builder.requestDataItem("scheduleId", scheduleId);
        }
        builder.requestDataItem("platformType", "2")
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }

    /**
     * 获取新的课程详情
     */
    public static Call getNewScheduleDetailVersion5(ScheduleDetailRequest request, ApiCallback apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "newScheduleDetail", "v2");
        // Login decides the user entry. Every other value comes from the request object.
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        // Every field is taken from the request without emptiness checks, so request must be
        // non-null. Latitude, longitude and city come from the request rather than from
        // MapLocator.
        builder.requestDataItem("date", request.getStrDate())
                .requestDataItem("scheduleId", request.getStrScheduleId())
                .requestDataItem("sourceType", request.getSourceType())
                .requestDataItem("recommendType", request.getRecommendType())
                .requestDataItem("recommendCoachId", request.getRecommendCoachId())
                .requestDataItem("lat", request.getLat())
                .requestDataItem("lng", request.getLng())
                .requestDataItem("cityId", request.getCityId())
                .requestDataItem("platformType", "2")
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }

    public static Call queryConflictQueueAppoint(String scheduleId, ApiCallback<ConflictQueueAppointEntity> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.AppointApi", "queryConflictQueueAppoint", "v2");
        RequestParamsHelper.Builder builder = new RequestParamsHelper.Builder();
        // scheduleId is skipped when null or empty.
        if (!TextUtils.isEmpty(scheduleId)) {
            builder.requestDataItem("scheduleId", scheduleId);
        }
        // The user entry is added on every call, whether or not the user is logged in.
        builder.userId("");
        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }

}
