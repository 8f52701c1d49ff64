/*
 * Builds request bodies for the private-coach screens and posts them to backend endpoints, handing
 * back either an OkHttp Call that reports to an ApiCallback or, for two paged lists, an RxJava
 * Observable from RxHttp. Endpoints are named in four ways: RpcApiInfo (service, method, version
 * "v2"), PrivateCoachApiInfo (a relative path), ApiInfo (host plus path) and LapisApiInfo (two
 * keys). Most RPC bodies share one envelope: a "requestData" object with the query fields, an
 * optional "page" map with currentPage and pageSize, and a "userId" key added only while
 * UserInfoManager.isLogin() is true. Every method is static and the class holds no state of its
 * own; the only reads are login state, stored location, the map locator and the current city.
 * Calls can be made in any order; each one builds its own fresh maps.
 */
package com.renmera.privateCoach.model.api;

import android.text.TextUtils;

import com.common.business.api.PrivateCoachApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.api.LapisApiInfo;
import com.common.business.config.HostConfig;
import com.common.business.http.RxHttp;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.model.CommonResponse;
import com.renmera.net.model.CommonBean;
import com.renmera.net.model.CommonRequest;
import com.renmera.privateCoach.adapter.model.CoachAppraiseList;
import com.renmera.privateCoach.adapter.model.CoachMonthlyVipBean;
import com.renmera.privateCoach.adapter.model.MonthlyOneDayCourseBean;
import com.renmera.privateCoach.adapter.model.OneDayTimeScheduleBean;
import com.renmera.privateCoach.adapter.model.TrainingPlanListBean;
import com.renmera.privateCoach.adapter.model.VerifyMemberIdentityResult;
import com.renmera.privateCoach.bean.AddCommentSuccessBean;
import com.renmera.privateCoach.bean.AppointmentBean;
import com.renmera.privateCoach.bean.AppraiseCoachInfoBean;
import com.common.business.bean.BooleanBean;
import com.renmera.privateCoach.bean.CalculateCoachGoodsPriceBean;
import com.renmera.privateCoach.bean.CertificateListBean;
import com.renmera.privateCoach.bean.CoachAddrBean;
import com.renmera.privateCoach.bean.req.SearchCoachListReq;
import com.renmera.privateCoach.bean.CoachListBeanV6;
import com.renmera.privateCoach.bean.CoachAppointTimeResult;
import com.renmera.privateCoach.bean.CoachBigFilterBean;
import com.renmera.privateCoach.bean.CoachBigFilterBeanV2;
import com.renmera.privateCoach.bean.CoachCityBean;
import com.renmera.privateCoach.bean.CoachCouponListBean;
import com.renmera.privateCoach.bean.CoachCourseAppraiseInfoBean;
import com.renmera.privateCoach.bean.CoachDetailAdBean;
import com.renmera.privateCoach.bean.CoachCouponInfoBean;
import com.renmera.privateCoach.bean.CoachDetailBean;
import com.renmera.privateCoach.bean.CoachDetailBean2;
import com.renmera.privateCoach.bean.CoachDetailCouponBean;
import com.renmera.privateCoach.bean.CoachDetailNextBean;
import com.renmera.privateCoach.bean.CoachGoodsListResponse;
import com.renmera.privateCoach.bean.CoachImgBean;
import com.renmera.privateCoach.bean.CoachInfoBean;
import com.renmera.privateCoach.bean.CoachLessonDetailBean;
import com.renmera.privateCoach.bean.CoachListBean;
import com.renmera.privateCoach.bean.CoachListBeanV5;
import com.renmera.privateCoach.bean.CoachListTrailClassPopupBean;
import com.renmera.privateCoach.bean.CoachPhotoBean;
import com.renmera.privateCoach.bean.CoachReceiveCouponBean;
import com.renmera.privateCoach.bean.CoachSimpleBean;
import com.renmera.privateCoach.bean.CoachStudentAppraiseResponse;
import com.renmera.privateCoach.bean.CoachTagBean;
import com.renmera.privateCoach.bean.CoachTimeBean;
import com.renmera.privateCoach.bean.CoachTrailClassPop;
import com.renmera.privateCoach.bean.CommentsBeanNew;
import com.renmera.privateCoach.bean.CommitAppointAppraiseResult;
import com.renmera.privateCoach.bean.CouponBean;
import com.renmera.privateCoach.bean.DefaultAddrBean;
import com.renmera.privateCoach.bean.EvaluateListBean;
import com.renmera.privateCoach.bean.EvaluateTagBean;
import com.renmera.privateCoach.bean.FetchAppraiseResult;
import com.renmera.privateCoach.bean.FilterBean;
import com.renmera.privateCoach.bean.FmBuyInfoBean;
import com.renmera.privateCoach.bean.GiftBean;
import com.renmera.privateCoach.bean.HomeShopDetailBean;
import com.renmera.privateCoach.bean.LessonDetailBean;
import com.renmera.privateCoach.bean.LikeAddCancelBean;
import com.renmera.privateCoach.bean.MenuAndCoachsBean;
import com.renmera.privateCoach.bean.MyAvailCourseBean;
import com.renmera.privateCoach.bean.MyLessonListResponse;
import com.renmera.privateCoach.bean.OrderAdBean;
import com.renmera.privateCoach.bean.OtherCoachListBean;
import com.renmera.privateCoach.bean.PersonalTrainerAgreementResult;
import com.renmera.privateCoach.bean.PlaceOrderSucessBean;
import com.renmera.privateCoach.bean.QueryAdMarketingBean;
import com.renmera.privateCoach.bean.SendRecommendRemindMessageBean;
import com.renmera.privateCoach.bean.ShareInfoBean;
import com.renmera.privateCoach.bean.ShippingAddrBean;
import com.renmera.privateCoach.bean.ShowRecommendedPopBean;
import com.renmera.privateCoach.bean.StarDescBean;
import com.renmera.privateCoach.bean.StoreBean;
import com.renmera.privateCoach.bean.StudentCaseBean;
import com.renmera.privateCoach.bean.TipBean;
import com.renmera.privateCoach.bean.TrainingCaseDetailBean;
import com.renmera.privateCoach.bean.TrainingGoodsListResultBean;
import com.renmera.privateCoach.bean.UserAppointResult;
import com.renmera.privateCoach.bean.UserAppraiseForCoachResult;
import com.renmera.privateCoach.bean.req.CoachHomeHeaderBean;
import com.renmera.privateCoach.bean.req.IfUserCanBuyTrialClassBean;
import com.renmera.privateCoach.bean.req.QueryCoachListReq;
import com.renmera.privateCoach.discountcard.ReleaseDiscountCardResponse;
import com.renmera.privateCoach.model.CourseListBean;
import com.renmera.privateCoach.model.CoachStoreRequest;
import com.renmera.privateCoach.discountcard.OrderDiscountCardInfo;
import com.renmera.privateCoach.discountcard.UserDiscountCardInfoEntity;
import com.renmera.privateCoach.mycoach.ExclusiveCoachBean;
import com.renmera.privateCoach.mycoach.MyCoachCardBean;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 私教 API
 */

public class CoachApi {

    /**
     * 获取私教课数据
     */
    public static Call getV3CoachList(int pageCode, QueryCoachListReq req, ApiCallback<CoachListBean> callback) {

        // Fetches one page of the coach list from the consumer coach RPC service. The caller's
        // QueryCoachListReq is placed as requestData untouched, and paging is fixed at 10 rows, so
        // page 3 asks for currentPage 3 with pageSize 10. The returned Call can be cancelled by
        // the screen that started it.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachJsonRpc";
        String method = "coachList";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        // The outer map is the envelope posted to the server; requestData, page and userId are its
        // only keys here, and userId appears only for a logged-in session, so a guest request
        // carries just requestData and page.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (UserInfoManager.isLogin())
            hashMap.put("userId", "");
        hashMap.put("requestData", req);
        HashMap<String, Object> pageHashMap = new HashMap();
        // Page size is not a parameter, so a caller that pages forward must bump pageCode by one
        // per load; passing the same pageCode twice refetches the same ten rows.
        pageHashMap.put("pageSize", 10);
        pageHashMap.put("currentPage", pageCode);
        hashMap.put("page",pageHashMap);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取私教课数据
     */
    public static Call getV5CoachList(int pageCode, QueryCoachListReq req, ApiCallback<CoachListBeanV5> callback) {

        // Same envelope and fixed 10-row paging as getV3CoachList; only the target service and the
        // parsed type differ, so a response here is read as CoachListBeanV5 rather than
        // CoachListBean.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        String method = "coachList";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        // Login check decides whether userId joins the envelope; requestData and page are set in
        // both cases.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (UserInfoManager.isLogin())
            hashMap.put("userId", "");
        hashMap.put("requestData", req);
        HashMap<String, Object> pageHashMap = new HashMap();
        pageHashMap.put("pageSize", 10);
        pageHashMap.put("currentPage", pageCode);
        hashMap.put("page",pageHashMap);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 按关键字搜索私教
     */
    public static Call searchPrivateTrainersByKeyWord(int pageCode, SearchCoachListReq req, ApiCallback<CoachListBeanV6> callback) {

        // The channel's coach service, with the same body and paging as getV5CoachList.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        // Keyword search takes its filters from SearchCoachListReq and is parsed into
        // CoachListBeanV6, so the result model is not shared with the V5 list even though the
        // request shape matches.
        String method = "searchPrivateTrainersByKeyWord";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        HashMap<String, Object> hashMap = new HashMap<>();
        if (UserInfoManager.isLogin())
            hashMap.put("userId", "");
        hashMap.put("requestData", req);
        HashMap<String, Object> pageHashMap = new HashMap();
        pageHashMap.put("pageSize", 10);
        pageHashMap.put("currentPage", pageCode);
        hashMap.put("page",pageHashMap);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     *  私教课推荐
     */
    public static Call getV5CoachListRecommend(int pageCode, QueryCoachListReq req, ApiCallback<CoachListBeanV5> callback) {

        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        // Nearby recommendations reuse the V5 list contract: same request type, same 10-row
        // paging, and the reply is parsed into CoachListBeanV5, so one adapter can show both
        // lists.
        String method = "nearbyCoachList";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        HashMap<String, Object> hashMap = new HashMap<>();
        if (UserInfoManager.isLogin())
            hashMap.put("userId", "");
        hashMap.put("requestData", req);
        HashMap<String, Object> pageHashMap = new HashMap();
        pageHashMap.put("pageSize", 10);
        pageHashMap.put("currentPage", pageCode);
        hashMap.put("page",pageHashMap);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
    * 方法描述 获取教练详情
    */
    public static Call getCoachDetail(HashMap<String, Object> map, ApiCallback<CoachDetailBean> callback) {
        // Passes the caller's map through as requestData with no userId and no paging, so every
        // field the detail query needs must already be in the map.
        String serviceName = "com.lanvivia.dubbo.coach.api.detail.CoachDetailApi";
        String method = "queryCaochInfoByCoachId";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 方法描述 获取教练详情 - new
     */
    public static Call getCoachDetailNew(HashMap<String, Object> map, ApiCallback<CoachDetailBean2> callback) {
        // Newer detail query on the consumer coach-detail service; unlike getCoachDetail it adds
        // userId when logged in and its reply is parsed as CoachDetailBean2.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String method = "coachDetail";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        // userId is inserted after requestData; map order has no effect on the posted body since
        // both are plain keys of the same HashMap.
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 方法描述 查询拥有的商品列表
     */
    public static Call queryGoodsByCoachId(int userId, int coachId, ApiCallback<CoachGoodsListResponse> callback) {
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String method = "goodsList";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        // RequestParamsHelper's builder collects each requestDataItem into the requestData object;
        // the first int argument is sent under coachId and the second under cityId, and build()
        // yields the body handed to post.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", userId)
                .requestDataItem("cityId", coachId);
        // userId is set on the builder only for a logged-in session, leaving the goods list
        // reachable for guests.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
    * 方法描述 获取教练其他信息
    */
    public static Call getCoachDetailNext(int coachId, ApiCallback<CoachDetailNextBean> callback) {
        // Path-style endpoint with a flat body: coachId and locationType sit at the top level, not
        // inside requestData, and locationType is the fixed value 6 on every call.
        PrivateCoachApiInfo privateCoachApiInfo = new PrivateCoachApiInfo("v2/coach/detailNext");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId",coachId);
        hashMap.put("locationType",6);
        return ApiFactory.getInstance().post(privateCoachApiInfo, hashMap, callback);
    }

    /**
     * 方法描述 查询评价标签|默认标签
     */
    public static Call getEvaluateTag(String coachId, String goodsNo, ApiCallback<EvaluateTagBean> callback) {
        // Appraisal tags for a coach; goodsNo narrows the tags to one product only when it is
        // present.
        String serviceName = "com.lanvivia.consumer.api.education.coach.appraise.CoachAppraiseJsonRpc";
        String method = "searchAppraiseTags";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", coachId);
        // TextUtils.isEmpty treats both null and "" as empty, so either omits the goodsNo key; for
        // goodsNo null the requestData is just {coachId}.
        if (!TextUtils.isEmpty(goodsNo))
            map.put("goodsNo", goodsNo);
        hashMap.put("requestData", map);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 方法描述 查询评价标签|默认标签
     */
    public static Call getEvaluateTag(String coachId, String goodsNo, boolean selectFeature, ApiCallback<EvaluateTagBean> callback) {
        // Overload of getEvaluateTag that also sends selectFeature; the boolean is added on every
        // call, so false is sent explicitly rather than left out.
        String serviceName = "com.lanvivia.consumer.api.education.coach.appraise.CoachAppraiseJsonRpc";
        String method = "searchAppraiseTags";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", coachId);
        if (!TextUtils.isEmpty(goodsNo))
            map.put("goodsNo", goodsNo);
        // selectFeature is placed after the optional goodsNo; both live inside requestData, next
        // to coachId.
        map.put("selectFeature", selectFeature);
        hashMap.put("requestData", map);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
    * 方法描述  查询私教课详情 - new
    */
    public static Call getLessonDetail(HashMap<String, Object> map, ApiCallback<LessonDetailBean> callback) {
        // Goods detail from the consumer coach service; the caller's map becomes requestData as
        // is, and no userId is added even for a logged-in user.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachJsonRpc";
        String method = "goodsDetail";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 方法描述 用户评价列表
     */
    public static Call getEvaluateList(int userId, String goodsNo, int tag, int title, int currentPage, int pageSize, ApiCallback<EvaluateListBean> callback) {
        // Paged appraisal list: the filter map becomes requestData and the paging map becomes
        // page, with caller-chosen page size.
        HashMap<String, Object> evaluateListReq = new HashMap<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("coachId", userId);
        // A tag of 0 means no tag filter, so tagId is left out; any other value, negative
        // included, is sent as tagId.
        if (tag != 0)
            map.put("tagId", tag);
        // timeRange is always sent from the title argument, so 0 is passed on as a real value
        // here, unlike tag.
        map.put("timeRange", title);
        // Worked case: userId 7, tag 0, title 1, goodsNo "" gives requestData {coachId:7,
        // timeRange:1}; with tag 4 and goodsNo "A1" it becomes {coachId:7, tagId:4, timeRange:1,
        // goodsNo:"A1"}.
        if (!TextUtils.isEmpty(goodsNo))
            map.put("goodsNo", goodsNo);
        HashMap<String, Object> pageHashMap = new HashMap();
        pageHashMap.put("currentPage", currentPage);
        pageHashMap.put("pageSize", pageSize);
        evaluateListReq.put("requestData",map);
        evaluateListReq.put("page", pageHashMap);
        // The endpoint descriptor is built after the body; nothing is sent until post is called,
        // so this order does not matter.
        String serviceName = "com.lanvivia.consumer.api.education.coach.appraise.CoachAppraiseJsonRpc";
        String method = "searchAppraise";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        return ApiFactory.getInstance().post(apiInfo, evaluateListReq, callback);
    }

    /**
     * 获取优惠券列表
     */
    public static Call getCouponList(HashMap<String, Object> map, ApiCallback<CouponBean> callback) {
        // Coupon list on a path endpoint; the caller's map is the whole body, with no requestData
        // wrapper and no userId added here.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/counpon/userList");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 获取私教会所在商圈
     */

    public static Call getAddr(int goodsNo, String coachId, ApiCallback<CoachAddrBean> callback) {
        // Looks up the coach's main store, sending the caller's ids plus the last stored position
        // so the server can work from the user's location.
        String serviceName = "com.lanvivia.coach.biz.api.store.CoachStoreJsonRpc";
        String method = "searchCoachMajorStore";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> request = new HashMap<>();
        // The int argument is sent under coachId and the String argument under goodsNo; the
        // concatenation with "" turns the second argument into a String value.
        request.put("coachId", goodsNo);
        request.put("goodsNo", "" + coachId);
        // Latitude and longitude are read as strings from SharedPreferences and added only when
        // non-empty; each is parsed by Double.valueOf, which throws NumberFormatException for a
        // stored value that is not a number, before any request is made.
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getString("Latitude"))) {
            request.put("lat", Double.valueOf(SharedPreferencesManager.getInstance().getString("Latitude")));
        }
        // Longitude is checked on its own, so a stored latitude without a longitude sends lat
        // alone; the server then gets a partial position.
        if (!TextUtils.isEmpty(SharedPreferencesManager.getInstance().getString("Longitude"))) {
            request.put("lng", Double.valueOf(SharedPreferencesManager.getInstance().getString("Longitude")));
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", request);
        // userId joins the envelope only when logged in; the store lookup itself does not depend
        // on it.
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取教练类型
     */

    public static Call getCoachTag(HashMap<String, String> map, ApiCallback<CoachTagBean> callback) {
        // Path endpoint for coach tag options; the caller's string map is posted as the whole
        // body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/coach/tags");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 获取筛选条件
     */

    public static Call getFilterData(HashMap<String, String> map, ApiCallback<FilterBean> callback) {
        // Filter and sort options come from a path endpoint, with the caller's string map as the
        // complete body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/lesson/sortList");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 提交课程评价|追评
     */
    public static Call addComments(CommentsBeanNew commentsBean, ApiCallback<AddCommentSuccessBean> callback) {
        // Submits a new appraisal or a follow-up; the CommentsBeanNew object is serialized as
        // requestData, so its fields define the request.
        String serviceName = "com.lanvivia.dubbo.coach.api.comments.UserAppraiseService";
        String method = "addUserAppraise";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", commentsBean);
        // userId is added only for a logged-in session; submitting while logged out sends the
        // appraisal without it.
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }

        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 查询订单卡券信息
     */
    public static Call queryOrderDiscountCardInfo(Object requestData, ApiCallback<OrderDiscountCardInfo> callback) {
        // The caller's object is posted as the entire body: this method adds no requestData
        // wrapper and no userId, so any envelope must already be part of requestData.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.activity.discountcard.DiscountCardFrontFacade", "queryOrderDiscountCardInfo", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestData, callback);
    }

    /**
     * 查询用户券信息
     */
    public static Call queryUserDiscountCardInfo(int coachId, ApiCallback<UserDiscountCardInfoEntity> callback) {

        // Card query for one coach: bizId is the int 1, merchantType is the String "2" and the
        // coach id is sent as merchantId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("bizId", 1);
        map.put("merchantType", "2");
        map.put("merchantId", coachId);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        // userId is added without a login check here, so the key is sent even for a guest session.
        hashMap.put("userId", "");
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.activity.discountcard.DiscountCardFrontFacade", "queryUserDiscountCardInfo", "v2");

        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 释放卡券
     */
    public static Call releaseDiscountCard(String cardNo, String orderId, ApiCallback<ReleaseDiscountCardResponse> callback) {
        // Releases a discount card tied to an order: cardNo goes out as discountCardNo and orderId
        // as innerOrderNo.
        HashMap<String, Object> map = new HashMap<>();
        map.put("discountCardNo", cardNo);
        map.put("innerOrderNo", orderId);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        // As in queryUserDiscountCardInfo, userId is put unconditionally rather than behind
        // isLogin().
        hashMap.put("userId", "");
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.activity.discountcard.DiscountCardFrontFacade", "releaseDiscountCard", "v2");

        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 下单
     */

    public static Call placeOrder(Object requestData, ApiCallback<PlaceOrderSucessBean> callback) {
        // Order creation posts the caller's object untouched, so the caller owns the full body,
        // including any requestData and userId.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.coach.api.order.OrderWebhookService", "createOrderComm", "v2");
        return ApiFactory.getInstance().post(apiInfo, requestData, callback);
    }

    /**
     * 方法描述 查询私教备课详情
     *
     * @param appointId 我的约课id
     */
    public static Call getHasBuyCoachData(long appointId, int scheduleId, ApiCallback<CoachLessonDetailBean> callback) {
        // Lesson preparation detail for one booking; both ids go inside requestData and no userId
        // is sent.
        String serviceName = "com.lanvivia.dubbo.coach.api.LessonAppService";
        String method = "queryLessonDetailJsonRpc";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        // A raw HashMap is used, so the int schedule id and the long appointment id are stored as
        // boxed Integer and Long respectively.
        HashMap request = new HashMap();
        request.put("appointmentClassInfoId", scheduleId);//约课排课ID
        request.put("appointId", appointId);//约课ID
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", request);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * Fetches a training case detail from the training center RPC service; storeId is sent as
     * caseId, goodsId as scheduleId, and querySports is fixed to true.
     */
    public static Call queryTrainingCaseDetail(String storeId, String goodsId, ApiCallback<TrainingCaseDetailBean> callback) {
        String serviceName = "com.renmera.training.center.api.jsonrpc.TrainingCaseJsonRpc";
        String method = "queryTrainingCaseDetail";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap request = new HashMap();
        request.put("scheduleId", goodsId);
        request.put("caseId", storeId);
        // querySports is the boolean true on every call; no caller can switch it off through this
        // method.
        request.put("querySports", true);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", request);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 首页头部分离数据
     */
    @Deprecated
    public static Call getHeadData(HashMap<String, Object> map, ApiCallback<MenuAndCoachsBean> callback) {
        // Older home header request on a path endpoint, kept behind @Deprecated; the caller's map
        // is posted as the whole body.
        PrivateCoachApiInfo coachApiInfo = new PrivateCoachApiInfo("v2/home/recommend");
        return ApiFactory.getInstance().post(coachApiInfo, map, callback);
    }

    /**
     * 首页头部分离数据
     */
    public static Call getHeadDataNew(int cityId, ApiCallback<CoachHomeHeaderBean> callback) {
        // Home header booths come from a platform host via a plain ApiInfo rather than the RPC
        // descriptor, so the body is flat: cityId and, when logged in, userId at the top level.
        ApiInfo info = new ApiInfo(HostConfig.HOST_PLATFORM_API, "lens/aggregation/app/api/v1/booth", true);
        // The common-params flag on this descriptor is turned off; only the keys put into hashMap
        // below are supplied by this method.
        info.setNeedCommonParams(false);
        HashMap<String, Object> hashMap = new HashMap<>();

        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        hashMap.put("cityId", cityId);
        return ApiFactory.getInstance().post(info, hashMap, callback);
    }

    /**
     * 查询是否可以购买体验课
     */
    public static Call getIfUserCanBuyTrialClass(ApiCallback<IfUserCanBuyTrialClassBean> callback) {
        // Asks whether the current user may buy a trial class; there are no query fields, but the
        // envelope is still built.
        String serviceName = "com.lanvivia.dubbo.coach.api.appoint.CoachCoreService";
        String method = "ifUserCanBuyTrialClass";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> hashMap = new HashMap<>();
        // requestData is given an empty org.json JSONObject, so the key is present even though no
        // filter values are sent.
        hashMap.put("requestData", new JSONObject());
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 私教列表体验课弹窗
     */
    public static Call getCoachListTrailClassPopup(int cityId, ApiCallback<CoachListTrailClassPopupBean> callback) {
        // Trial class popup for the coach list, keyed only by city.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        String method = "coachTrailClassPopup";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        // The envelope is a HashMap despite its name; cityId is nested under requestData and
        // userId sits beside it when logged in.
        HashMap<String, Object> jsonObject = new HashMap();
        HashMap<String, Object> request = new HashMap();
        request.put("cityId", cityId);
        jsonObject.put("requestData", request);
        if (UserInfoManager.isLogin()) {
            jsonObject.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, jsonObject, callback);
    }


    /**
     * 获取store广告和列表
     */
    public static Call getFirstStore(String cityId, String latitude, String longitude, String mPageCode, ApiCallback<HomeShopDetailBean> callback) {

        // Store ads and list for the home screen, built on a CommonRequest object instead of a
        // bare map.
        String serviceName = "com.lanvivia.ground.api.front.user.CoachStoreService";
        String method = "coachStore";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        CommonRequest request = new CommonRequest();
        // All values are Strings: cityId, lat and lng are sent exactly as the caller passed them,
        // with no number parsing, so a null argument is stored as a null value under its key.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("cityId", cityId);
        hashMap.put("lat", latitude);
        hashMap.put("lng", longitude);

        // The store id is taken from mPageCode and added only when non-empty; null and "" both
        // leave storeId out of requestData.
        if (!TextUtils.isEmpty(mPageCode)) {
            hashMap.put("storeId", mPageCode);
        }

        request.setRequestData(hashMap);

        // Unlike the many methods that send userId from the empty literal, this one reads the id
        // from the stored user info, and only when logged in.
        if (UserInfoManager.isLogin()) {
            request.setUserId(UserInfoManager.getInstance().getUserInfo().getUser_id());
        }

        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 获取底部广告
     */
    public static Call getOrderAd(HashMap<String, Object> map, ApiCallback<OrderAdBean> callback) {
        // Marketing ad block on a path endpoint; the caller's map is the body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/home/marketingAd");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 查询广告配置
     */
    public static Call getAdvertiseConfigNew(HashMap<String, Object> map, ApiCallback<CoachDetailAdBean> callback) {
        // Ad configuration from the CMS front service; builder.requestData takes the caller's map
        // as the whole requestData object.
        String serviceName = "com.lanvivia.dubbo.cms.api.front.AdvertiseConfigFrontService";
        String method = "getAdvertiseConfigNew";
        String versionNum = "v2";

        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        RequestParamsHelper.Builder builder = RequestParamsHelper
                .builder()
                .requestData(map);
        // userId is set on the builder only for a logged-in session, after requestData is in
        // place.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
     * 查询丰盟购买卡信息
     *
     * @param coachId coachId
     */
    public static Call queryFmBuyInfo(String coachId, ApiCallback<FmBuyInfoBean> callback) {
        // Card purchase info for one coach: coachId is the only requestData item and no userId is
        // added.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.member.MemberGoodsJsonrpc", "queryCoachCardByCoachId", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder();
        builder.requestDataItem("coachId", coachId);
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }


    /**
     * 教练照片列表
     */
    public static Call getCoachPhotos(int coachId, int currentPage, ApiCallback<CoachPhotoBean> callback) {
        // Coach photos, one page at a time; page(currentPage, 10) fixes the page size at 10 and
        // only the page number varies.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.coach.api.detail.CoachDetailApi", "queryCoachPhotosByPage", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", coachId)
                .page(currentPage, 10);
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
     * 获取学员案例列表
     */

    public static Observable<StudentCaseBean> queryStudentCaseByPage(int coachId, int currentPage) {
        // Student cases come back as an RxJava Observable rather than through an ApiCallback;
        // StudentCaseBean.class tells RxHttp which type to parse the reply into.
        String serviceName = "com.lanvivia.dubbo.coach.api.detail.CoachDetailApi";
        String method = "queryStudentCaseByPage";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        // Paging is fixed at 10 cases per page, so currentPage 2 asks for the second block of ten.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", coachId)
                .page(currentPage, 10);
        return RxHttp.post(apiInfo, builder.build(), StudentCaseBean.class);
    }

    /**
     * 获取教练证书列表
     */
    public static Observable<CertificateListBean> queryCoachCertificateByPage(int coachId, int currentPage) {
        // Same Observable-based pattern and 10-row paging as queryStudentCaseByPage, parsed into
        // CertificateListBean.
        String serviceName = "com.lanvivia.dubbo.coach.api.detail.CoachDetailApi";
        String method = "queryCoachCertificateByPage";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", coachId)
                .page(currentPage, 10);
        return RxHttp.post(apiInfo, builder.build(), CertificateListBean.class);
    }


    /**
     * 城市
     */
    public static Call getCitys(HashMap<String,Object> map, ApiCallback<CoachCityBean> callback) {
        // City and area list on a path endpoint; the caller's map is the full body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/lesson/cityAreas");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 获取城市下的店铺的接口
     */
    public static Call getListCityStoreForClass(ApiCallback callback) {
        // Lists stores for the current city, built from CityUtils.getCityId() and, when known, the
        // device location.
        String serviceName = "com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService";
        String method = "ListCityStoreForClass";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        // The city id is turned into a String by concatenation before going into
        // CoachStoreRequest.
        CoachStoreRequest coachStoreRequest = new CoachStoreRequest("" + CityUtils.getCityId());
        Address address = MapLocator.getInstance().getAddress();
        // Location is added only when MapLocator has an address, in "lng,lat" order: lng 121.47
        // and lat 31.23 give "121.47,31.23".
        if (address != null) {
            coachStoreRequest.setLocation(address.lng + "," + address.lat);
        }
        CommonRequest request = new CommonRequest();
        request.setRequestData(coachStoreRequest);
        // userId comes from UserSessionUtils for a logged-in session; guests send the request with
        // no userId.
        if (UserInfoManager.isLogin()) {
            request.setUserId(UserSessionUtils.getUserId());
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 私教会专属商品列表
     */
    public static Call storeSearchList(boolean showCollect, int cityId, String storeId, int currentPage, ApiCallback<CourseListBean> callback) {

        // Store-exclusive goods list for a city, sorted by a fixed sort code and paged 10 per
        // request.
        String serviceName = "com.lanvivia.ground.api.front.user.CoachStoreService";
        String method = "storeCoachSearchList";
        String versionNum = "v2";

        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);

        // The location is read once up front; a null address simply leaves location out of
        // requestData.
        Address address = MapLocator.getInstance().getAddress();
        HashMap<String, Object> hashMap = new HashMap<>();

        HashMap<String, Object> map = new HashMap();
        // sort is the fixed int 3 on every call; the caller cannot change the order through this
        // method.
        map.put("sort", 3);
        map.put("cityId", cityId);
        // showCollect wins over storeId: when true, collectionStoreLimitCounts 1 is sent and
        // storeId is ignored; when false, storeId is sent as zoneId only if non-empty, so (false,
        // "") sends neither key.
        if (showCollect) {
            map.put("collectionStoreLimitCounts", 1);
        } else if (!TextUtils.isEmpty(storeId)) {
            map.put("zoneId", storeId);
        }
        if (address != null) {
            // Same "lng,lat" format as getListCityStoreForClass, so both requests describe a
            // position the same way.
            map.put("location", address.lng + "," + address.lat);
        }
        HashMap<String, Object> pageHashMap = new HashMap();
        pageHashMap.put("currentPage", currentPage);
        pageHashMap.put("pageSize", 10);
        hashMap.put("requestData", map);
        hashMap.put("page", pageHashMap);
        // The userId check comes after requestData and page are set; a guest request still carries
        // both.
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取教练空闲时间
     */
    public static Call getCoachFreeTime(HashMap<String, Object> map, ApiCallback<CoachTimeBean> callback) {
        // Coach free time on a path endpoint, with the caller's map as the whole body.
        PrivateCoachApiInfo coachApiInfo = new PrivateCoachApiInfo("v1/coach/freeTime");
        return ApiFactory.getInstance().post(coachApiInfo, map, callback);
    }

    /**
     * 获取评价描述
     */
    public static Call getStarDesc(HashMap<String, Object> map, ApiCallback<StarDescBean> callback) {
        // Star rating descriptions from a path endpoint; the caller's map is posted as is.
        PrivateCoachApiInfo coachApiInfo = new PrivateCoachApiInfo("v1/coach/appraiseDesc");
        return ApiFactory.getInstance().post(coachApiInfo, map, callback);
    }

    /**
     * 签到前调用
     */
    public static Call signCourse(HashMap<String, Object> map, ApiCallback<CommonBean> callback) {
        // Location-based sign-in check on a path endpoint, run before doActionCourse; the caller's
        // map is the body.
        PrivateCoachApiInfo coachApiInfo = new PrivateCoachApiInfo("v1/lesson/signByLocation");
        return ApiFactory.getInstance().post(coachApiInfo, map, callback);
    }

    /**
     * 签到
     */
    public static Call doActionCourse(HashMap<String, Object> map, ApiCallback<CommonBean> callback) {
        // Sign-in action on the consumer coach RPC service; the caller's map is posted as the
        // entire body, so any requestData and userId it needs must already be inside the map.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachJsonRpc";
        String method = "userAppointAction";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 取消约课
     */
    public static Call cancelAppointment(HashMap<String, Object> map, ApiCallback<CommonBean> callback) {
        // Cancels a booking through a path endpoint; the body is the caller's map with nothing
        // added.
        PrivateCoachApiInfo coachApiInfo = new PrivateCoachApiInfo("v1/lesson/cancelAppointment");
        return ApiFactory.getInstance().post(coachApiInfo, map, callback);
    }

    /**
     * 年卡约课
     */
    public static Call appointment(HashMap<String, Object> map, ApiCallback<AppointmentBean> callback) {
        // Annual-card booking on the consumer coach RPC service; like doActionCourse, nothing is
        // wrapped or added, so the map must already hold the full envelope.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachJsonRpc";
        String method = "userAppoint";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 我的可用课程
     */
    public static Call getMyAvailCourse(int coachId, ApiCallback<MyAvailCourseBean> callback) {
        // Courses the user can still book with one coach; coachId is the only field, sent flat at
        // the top level.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/coach/myAvail");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", coachId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取推荐的私教地点列表
     */
    public static Call getAreaStore(HashMap<String, Object> map, ApiCallback<CoachAddrBean> callback) {
        // Recommended training locations from a path endpoint, parsed into the same CoachAddrBean
        // as getAddr.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/coach/areaStore");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 获取专属教练列表
     */
    public static Call queryExclusiveCoach(int isIndexPage, ApiCallback<MyCoachCardBean> callback) {
        // Exclusive coach list; isIndexPage is passed through as an int and goes inside
        // requestData of a CommonRequest.
        String serviceName = "com.lanvivia.dubbo.coach.api.detail.CoachDetailApi";
        String method = "queryExclusiveCoachJsonRpc";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<Object, Object> request = new HashMap<>();
        CommonRequest commonRequest = new CommonRequest();


        request.put("isIndexPage", isIndexPage);
        commonRequest.setRequestData(request);
        // setUserId is called without a login check, so this request is built the same way for
        // guests and logged-in users.
        commonRequest.setUserId("");
        return ApiFactory.getInstance().post(apiInfo, commonRequest, callback);
    }

    /**
     * 获取专属教练更多列表
     */
    public static Call queryExclusiveCoachMoreInfo(int currentPage, int coachId, ApiCallback<ExclusiveCoachBean> callback) {
        // More exclusive coach info for one coach, paged 10 per request; userId is set on the
        // builder with no login check.
        String serviceName = "com.lanvivia.dubbo.coach.api.detail.CoachDetailApi";
        String method = "queryExclusiveCoachMoreInfoJsonRpc";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .userId("")
                .requestDataItem("coachId", coachId)
                .page(currentPage, 10);
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
     * 获取门店商圈列表
     */
    public static Call getListStoresArea(HashMap<String, Object> map, ApiCallback<StoreBean> callback) {
        // Store and area list from a path endpoint, with the caller's map as the body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/lesson/listStoreArea");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 获取提示
     */
    public static Call getTip(ApiCallback<TipBean> callback) {
        // Tip text from a path endpoint; the body is a single flat key, type, fixed to 1.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/home/getDescribe");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("type", 1);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取教练姓名和照片
     */
    public static Call getCoachInfo(long appointmentId, ApiCallback<CoachInfoBean> callback) {
        // Coach name and photo for one booking: the appointment id goes out under appointId in a
        // flat body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/coach/queryAppraiseClassInfo");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("appointId", appointmentId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取教练形象照
     */
    public static Call getCoachAppCapImg(long coachId, ApiCallback<CoachImgBean> callback) {
        // Coach portrait image: the coach id is the one flat field of the body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/lesson/coachAppCapImg");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", coachId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取教练姓名、照片、主课类型、主课程名
     *
     * @param callback ApiCallback
     * @return Call
     */
    public static Call getCoachInfoByAppointment(long appointmentId, long appointmentClassInfoId, ApiCallback<AppraiseCoachInfoBean> callback) {
        // Appraisal info for a booking; each id is sent only when non-zero, so 0 means "not known"
        // rather than a real id.
        String serviceName = "com.lanvivia.dubbo.coach.api.comments.UserAppraiseService";
        String method = "queryAppointmentAppraiseInfo";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> map = new HashMap<>();
        // Worked cases: (12, 0) gives requestData {appointmentId:12}; (0, 55) gives
        // {appointId:55}, since the second argument is sent under appointId; (0, 0) sends an empty
        // requestData map.
        if (appointmentId != 0) {
            map.put("appointmentId", appointmentId);
        }
        if (appointmentClassInfoId != 0) {
            map.put("appointId", appointmentClassInfoId);
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取用户对该教练评价内容
     *
     * @param appraiseId appraiseId
     * @param coachId coachId
     * @param callback callback
     * @return Call
     */
    public static Call getAppraiseInfo(int appraiseId, long coachId, ApiCallback<CoachCourseAppraiseInfoBean> callback) {
        // Appraisal detail: appraiseId goes inside requestData while coachId sits at the top level
        // next to it, not inside requestData.
        String serviceName = "com.lanvivia.dubbo.coach.api.comments.UserAppraiseService";
        String method = "queryUserAppraiseDetail";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> map = new HashMap<>();
        map.put("appraiseId", appraiseId);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", coachId);
        hashMap.put("requestData", map);

        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取收货地址列表
     */

    public static Call getShippingAddrList(ApiCallback<ShippingAddrBean> callback) {
        // Lists the user's shipping addresses; no parameters are built here and the body argument
        // passed to post is null.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/deliveryAddress/listMyAddress");
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * 获取默认的收货地址
     */

    public static Call getDefaultAddr(ApiCallback<DefaultAddrBean> callback) {
        // Default shipping address; like getShippingAddrList, post receives a null body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/deliveryAddress/getDefaultAddressInfo");
        return ApiFactory.getInstance().post(apiInfo, null, callback);
    }

    /**
     * 添加收货地址
     */
    public static Call addAddr(HashMap<String, Object> map, ApiCallback<CoachSimpleBean> callback) {
        // Adds a shipping address from the caller's field map; the reply is parsed into
        // CoachSimpleBean, the same type as delete, set-default and update.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/deliveryAddress/add");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 私教课购买页加购赠送月卡选择
     */
    public static Call getGiftList(String goodsNo, ApiCallback<GiftBean> callback) {
        // Add-on gift cards for a goods number on a path endpoint; goodsNo is the only field.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/order/listAddMoneyBuy");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("goodsNo", goodsNo);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 删除收货地址
     */
    public static Call deleteAddr(int userAddressId, ApiCallback<CoachSimpleBean> callback) {
        // Deletes an address: the int argument is sent under deliveryAddressId in a flat body.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/deliveryAddress/delete");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deliveryAddressId", userAddressId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }


    /**
     * 设置默认收货地址
     */
    public static Call setDefaultAddr(int userAddressId, ApiCallback<CoachSimpleBean> callback) {
        // Marks an address as default, using the same deliveryAddressId key as deleteAddr.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/deliveryAddress/configDefault");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("deliveryAddressId", userAddressId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 修改收货地址
     */
    public static Call updateAddr(HashMap<String, Object> map, ApiCallback<CoachSimpleBean> callback) {
        // Updates an address; the caller's map must carry the address id and the changed fields,
        // since nothing is added here.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v1/deliveryAddress/update");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    /**
     * 获取分享信息
     */
    public static Call getShareInfo(int userId, ApiCallback<ShareInfoBean> callback) {
        // Share info on a path endpoint; the int argument is sent under coachId.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/coach/getUserShare");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", userId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取教练介绍信息
     */
    public static Call getCoachIntroduceInfo(int coachId, ApiCallback<CoachDetailBean> callback) {
        // Coach introduction via a path endpoint, parsed into the same CoachDetailBean as the RPC
        // getCoachDetail.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/coach/coachDetail");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", coachId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取训练营体验课商品
     */
    public static Call getTrainningExperienceData(Object requestData, ApiCallback<TrainingGoodsListResultBean> apiCallback) {
        // Training camp trial goods from a LapisApiInfo endpoint named by two keys; the caller's
        // object is the whole body.
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.home_page","CAMP_GOODS_LIST");
        return ApiFactory.getInstance().post(apiInfo, requestData, apiCallback);
    }

    /**
     * 获取教练优惠券
     */
    public static Call getCoupon(int coachId, String mGoodsNo, String storeId, ApiCallback<CoachDetailCouponBean> callback) {
        // Coupon templates for a coach detail page; only coachId is sent in requestData, plus
        // userId when logged in.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String method = "coachCouponTemplateList";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", coachId);
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
     * 教练优惠券 - the older coach page's coupon cards ({@link CoachCouponInfoBean}), from the coach detail service.
     */
    public static Call getCoachCoupon(int coachId, ApiCallback<CoachCouponInfoBean> callback) {
        // Uses the coachCouponList method on the same coach-detail service as getCoupon, whose
        // method is coachCouponTemplateList; the request shape matches, but the reply types
        // differ.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc", "coachCouponList", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", coachId);
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
     * 领取教练优惠券
     */
    public static Call receiveCoachCoupon(String couponId, ApiCallback<CoachReceiveCouponBean> callback) {
        // Claims one coupon: the couponId argument is sent as templateId, and userId is added only
        // when logged in.
        String serviceNameNew = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String methodNew = "receiveCoachCoupon";
        String versionNumNew = "v2";
        RpcApiInfo apiInfoNew = new RpcApiInfo(serviceNameNew, methodNew, versionNumNew);
        RequestParamsHelper.Builder builderNew = RequestParamsHelper.builder()
                .requestDataItem("templateId", couponId);
        if (UserInfoManager.isLogin()) {
            builderNew.userId("");
        }
        return ApiFactory.getInstance().post(apiInfoNew, builderNew.build(), callback);
    }


    /**
     * 获取系统优惠券
     */
    public static Call getCoachGoodsOrderDetailInfo(String mGoodsNo, String coachId, int skuId, int goodsNum, String activityId, ApiCallback<CoachCouponListBean> callback) {
        // Order-page details and usable coupons for one purchase; goodsNo, coachId and activityId
        // are sent as items on every call.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachJsonRpc";
        String method = "getCoachGoodsOrderDetailInfo";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("goodsNo", mGoodsNo)
                .requestDataItem("coachId", coachId)
                .requestDataItem("activityId", activityId);
        // skuId 0 means no SKU chosen and is left out; goodsNum is sent only when positive, so 0
        // or a negative count is omitted.
        if (skuId != 0) {
            builder.requestDataItem("skuId", skuId);
        }
        // Worked case: skuId 0 and goodsNum 2 give requestData {goodsNo, coachId, activityId,
        // goodsNum:2}; skuId 5 and goodsNum 0 give {goodsNo, coachId, activityId, skuId:5}.
        if (goodsNum > 0) {
            builder.requestDataItem("goodsNum", goodsNum);
        }
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }

    /**
     * 方法描述 根据用户选用的优惠券计算商品的实际支付金额
     */
    public static Call calculateCoachGoodsPrice(ArrayList<String> couponIdList, long coachId, String goodsNo, long goodsPrice, int skuId, int goodsNum, String activityId, ApiCallback<CalculateCoachGoodsPriceBean> callback) {
        // Prices a purchase with the coupons the user picked; the chosen couponIdList and
        // goodsPrice travel in requestData along with goodsNo, activityId and coachId.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String method = "calculateCoachGoodsPrice";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("goodsNo", goodsNo)
                .requestDataItem("goodsPrice", goodsPrice)
                .requestDataItem("activityId", activityId)
                .requestDataItem("couponIdList", couponIdList)
                .requestDataItem("coachId", coachId);
        // Same skuId and goodsNum rules as getCoachGoodsOrderDetailInfo, so both calls describe
        // one purchase alike when given the same values.
        if (skuId != 0) {
            builder.requestDataItem("skuId", skuId);
        }
        if (goodsNum > 0) {
            builder.requestDataItem("goodsNum", goodsNum);
        }
        // Here userId needs both a login and a non-null user info object; either check failing
        // sends the price request without userId.
        if (UserInfoManager.isLogin() && UserInfoManager.getInstance().getUserInfo() != null) {
            builder.userId("");
        }
        return ApiFactory.getInstance().post(apiInfo, builder.build(), callback);
    }


    /**
     * 查询活动营销活动（吸顶活动）
     */
    public static Call queryAdMarketing(int townaId, ApiCallback<QueryAdMarketingBean> callback) {
        // Marketing banner query on a path endpoint; the int argument is sent under locationType.
        PrivateCoachApiInfo apiInfo = new PrivateCoachApiInfo("v2/lesson/queryAdMarketing");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("locationType", townaId);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 私教大筛选
     */
    public static Call getCoachBigFilter(ApiCallback<CoachBigFilterBean> callback) {
        // Big filter options from the consumer coach RPC service; the request carries no filter
        // values of its own.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachJsonRpc";
        String method = "searchCoachSelectOptions";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> hashMap = new HashMap<>();
        // requestData is an anonymous Serializable with no fields, so the key is present with
        // nothing inside it.
        hashMap.put("requestData", new Serializable() {
        });
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }


    /**
     * 私教大筛选 -v2版本
     */
    public static Call getCoachSearchMenus(ApiCallback<CoachBigFilterBeanV2> callback) {
        // Filter menus on the coach channel service, built like getCoachBigFilter with an empty
        // requestData and parsed into CoachBigFilterBeanV2.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        String method = "searchMenus";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", new Serializable() {
        });
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }


    /**
     * 获取今日课程
     */
    public static Call getUserHasBuyCoachClassWithPage(int page, int pageSize, String coachId, ApiCallback<MyLessonListResponse> callback) {
        // Today's bought courses for a coach, paged by the caller; coachId is a String inside
        // requestData.
        String serviceName = "com.lanvivia.dubbo.coach.api.learner.UserCoachRightsApi";
        String method = "getUserHasBuyCoachClassWithPage";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> request = new HashMap<>();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", coachId);
        request.put("requestData", hashMap);

        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        // This paging map uses the keys page and pageSize, not the currentPage key the other paged
        // methods here send.
        HashMap<String, Object> pagehashMap = new HashMap<>();
        pagehashMap.put("page", page);
        pagehashMap.put("pageSize", pageSize);
        request.put("page", pagehashMap);

        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }


    /**
     * 是否展示门店推荐弹窗
     */
    public static Call showRecommendedPop(ApiCallback<ShowRecommendedPopBean> callback) {
        // Asks whether to show the store recommendation popup; the body holds only userId for a
        // logged-in user and is an empty map for a guest.
        String serviceName = "com.lanvivia.consumer.api.education.coach.appraise.CoachAppraiseJsonRpc";
        String method = "showRecommendedPop";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> request = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 门店推荐
     */
    public static Call sendRecommendRemindMessage(HashMap<String, Object> map, ApiCallback<SendRecommendRemindMessageBean> callback) {
        // Sends a store recommendation reminder; the caller's map becomes requestData and userId
        // is added when logged in.
        String serviceName = "com.lanvivia.consumer.api.education.coach.appraise.CoachAppraiseJsonRpc";
        String method = "sendRecommendRemindMessage";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> request = new HashMap<>();

        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        request.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 自拍发送点赞、取消点赞
     */
    public static Call coachSelfPicAddCancelLike(boolean isLike, long photoId, ApiCallback<LikeAddCancelBean> callback) {
        // Like or unlike a coach photo on the coach image service; the RPC method name is chosen
        // from isLike.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachImageJsonRpc";
        String method = "";
        // Both branches overwrite the "" start value, so the descriptor gets addLike for true and
        // cancelLike for false.
        if (isLike) {
            method = "addLike";
        } else {
            method = "cancelLike";
        }
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<Object, Object> request = new HashMap<>();

        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        HashMap<Object, Object> requestData = new HashMap<>();
        // photoId is a long inside requestData; userId, when present, sits beside requestData at
        // the top level.
        requestData.put("photoId", photoId);
        request.put("requestData", requestData);

        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 是否展示最新弹窗
     */
    public static Call showTrailClassPop(int coachId, int cityId, ApiCallback<CoachTrailClassPop> callback) {
        // Trial class popup check for one coach in one city; both ints go inside requestData.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachTrailClassJsonRpc";
        String method = "showTrailClassPop";
        String versionNum = "v2";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, versionNum);
        HashMap<String, Object> request = new HashMap<>();

        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("coachId", coachId);
        requestData.put("cityId", cityId);

        request.put("requestData", requestData);
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 获取跟教练约课的时间
     */
    public static Call searchCoachTimeStorage(HashMap<String, Object> map, ApiCallback<CoachAppointTimeResult> callback) {
        // Bookable time slots for a coach on the time storage service; the caller's map is
        // requestData.
        String serviceName = "com.lanvivia.coach.biz.api.storage.CoachTimeStorageJsonRpc";
        String method = "searchCoachTimeStorage";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        // A raw HashMap is used; its keys are the same userId and requestData as the typed maps
        // elsewhere.
        HashMap request = new HashMap();
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        request.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 查询门店的教练推荐评价
     */
    public static Call userStudentAppraiseList(String storeId, ApiCallback<CoachStudentAppraiseResponse> callback) {
        // Recommended appraisals for one store; the page is fixed to the first ten, and no userId
        // is sent.
        String serviceName = "com.lanvivia.consumer.api.education.coach.AppraiseJsonrpc";
        String method = "queryCoachRecommendAppraise";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");

        HashMap<String, Object> hashMap = new HashMap<>();

        HashMap<String, Object> request = new HashMap();
        request.put("storeId", storeId);

        HashMap<String, Object> pageHashMap = new HashMap();
        // currentPage 1 and pageSize 10 are constants, so this call can never fetch past the first
        // ten appraisals.
        pageHashMap.put("currentPage", 1);
        pageHashMap.put("pageSize", 10);

        hashMap.put("requestData", request);
        hashMap.put("page", pageHashMap);

        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }


    /**
     * 发表评价弹窗
     */
    public static Call fetchAppraiseDialog(ApiCallback<FetchAppraiseResult> callback) {
        // Appraisal dialog prompt; no requestData key is sent, only userId when logged in.
        String serviceName = "com.lanvivia.consumer.api.education.coach.AppraiseJsonrpc";
        String method = "fetchAppraiseDialog";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");

        HashMap<String, Object> hashMap = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 提交话题评价
     */
    public static Call commitAppointAppraise(HashMap<String, Object> map, ApiCallback<CommitAppointAppraiseResult> callback) {
        // Commits a topic appraisal; the caller's map is requestData and userId joins when logged
        // in.
        String serviceName = "com.lanvivia.consumer.api.education.coach.AppraiseJsonrpc";
        String method = "commitAppointAppraise";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }


    /**
     * 获取用户评价
     */
    public static Call queryAppraise(String value, ApiCallback<UserAppraiseForCoachResult> callback) {
        // Coach appraisal info keyed by a reference id; value is sent as referenceId inside
        // requestData.
        String serviceName = "com.lanvivia.consumer.api.education.coach.AppraiseJsonrpc";
        String method = "findCoachAppraiseInfo";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("referenceId",value);
        hashMap.put("requestData", request);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        // Fixed first page of ten; the capacity of 2 fits the two paging keys.
        Map<String, Object> pageParams = new HashMap<>(2);
        pageParams.put("currentPage", 1);
        pageParams.put("pageSize", 10);
        hashMap.put("page", pageParams);

        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 获取私教协议
     */
    public static Call getPersonalTrainerAgreement(HashMap<String, Object> map, ApiCallback<PersonalTrainerAgreementResult> callback) {
        // Private trainer agreement text; the caller's map is requestData and no userId is added.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachAgreementJsonRpc";
        String method = "getPersonalTrainerAgreement";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }


    /**
     * 其他同专业、更多教练查询
     */
    public static Call getOtherCoachList(HashMap<String, Object> map, ApiCallback<OtherCoachListBean> callback) {
        // Other coaches of the same specialty; paging is fixed to page 1 with 10 rows, so only the
        // first ten come back.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String method = "otherCoachList";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", map);
        Map<String, Object> pageParams = new HashMap<>(2);
        pageParams.put("currentPage", 1);
        pageParams.put("pageSize", 10);
        hashMap.put("page", pageParams);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 收藏/取消收藏教练
     */
    public static Call starOrNotStarCoach(int coachId, String optionType,int selectType,String storeId,int cityId,ApiCallback<BooleanBean> callback) {
        // Collects or un-collects a coach; all five arguments go inside requestData, with
        // optionType sent as operateType and selectType as classTypeId.
        String serviceName = "com.lanvivia.consumer.api.education.coach.CoachDetailJsonRpc";
        String method = "coachCollect";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("coachId", coachId);
        hashMap.put("operateType",optionType);
        hashMap.put("classTypeId",selectType);
        // storeId is put even when null, so the key is always present inside requestData.
        hashMap.put("storeId",storeId);
        hashMap.put("cityId",cityId);

        HashMap<String, Object> request = new HashMap<>();

        request.put("requestData", hashMap);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }

        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 获取教练评价列表
     */

    public static Call queryCoachAppraiseList(int coachId,int tagId,boolean selectFeature, int page, int pageSize, ApiCallback<?> callback) {
        // Paged coach appraisal list on the schedule appraisal service; the callback's type is
        // left open with a wildcard, so the caller chooses how to parse the reply.
        String serviceName = "com.lanvivia.consumer.api.appraise.ScheduleAppraiseJsonrpc";
        String method = "queryCoachAppraiseList";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> hashMap = new HashMap<>();

        HashMap<String, Object> request = new HashMap<>();
        request.put("coachId",coachId);
        // A tag filter is sent only when tagId is 0 or more; -1 leaves it out, while 0 is sent as
        // a real tag, unlike getEvaluateList where 0 means no filter.
        if(tagId >= 0) {
            request.put("tagId",tagId);
        }
        request.put("selectFeature",selectFeature);
        hashMap.put("requestData", request);

        Map<String, Object> pageParams = new HashMap<>(2);
        // Page number and size both come from the caller here, so the caller controls how far and
        // how fast the list pages.
        pageParams.put("currentPage", page);
        pageParams.put("pageSize", pageSize);
        hashMap.put("page", pageParams);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo,hashMap,callback);
    }

    /**
     * 评价点赞
     */
    public static Call likeAppraise(long appraiseId, ApiCallback<CommonResponse> callback) {
        // Delegates to postAppraiseLike, whose first argument selects the RPC method for a like.
        return postAppraiseLike("likeAppraise", appraiseId, callback);
    }

    /**
     * 取消评价点赞
     */
    public static Call cancelLikeAppraise(long appraiseId, ApiCallback<CommonResponse> callback) {
        // Same helper as likeAppraise; only the method name differs, so both share one request
        // shape.
        return postAppraiseLike("cancelLikeAppraise", appraiseId, callback);
    }

    /**
     * Shared by likeAppraise and cancelLikeAppraise: builds requestData {appraiseId}, adds userId
     * when logged in and posts to the schedule appraise service under the given method name.
     */
    private static Call postAppraiseLike(String method, long appraiseId, ApiCallback<CommonResponse> callback) {
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.ScheduleAppraiseJsonrpc", method, "v2");
        HashMap<String, Object> request = new HashMap<>();
        request.put("appraiseId", appraiseId);
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("requestData", request);
        if (UserInfoManager.isLogin()) {
            hashMap.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, hashMap, callback);
    }

    /**
     * 查询feelingme信息
     */
    public static Call queryFeelingmeMember(HashMap<String,Object> map ,ApiCallback<CoachMonthlyVipBean> callback) {
        // Member identity query; the caller's map is requestData and userId is added when logged
        // in.
        String serviceName = "com.lanvivia.consumer.api.member.MemberIdentityJsonrpc";
        String method = "queryFeelingmeMember";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();
        request.put("requestData",map);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }


    /**
     * 查询FM有绑定门店的教练的时间段
     */
    public static Call getOneDayTimeSchedules(HashMap<String,Object> map ,ApiCallback<OneDayTimeScheduleBean> callback) {
        // Work time slots of coaches bound to a store on the coach channel service; the caller's
        // map holds the filters.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        String method = "getFMStoreWorkTimeList";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();
        request.put("requestData",map);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }

        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 查询FM有绑定门店的教练的课程列表
     */
    public static Call fmCoachList(int page,int  pageSize ,HashMap<String,Object> map,ApiCallback<MonthlyOneDayCourseBean> callback) {
        // Course list from the coach channel service with caller-chosen page and page size;
        // filters come from the caller's map.
        String serviceName = "com.lanvivia.coach.biz.api.coach.CoachChannelJsonRpc";
        String method = "fmCoachList";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();
        request.put("requestData",map);
        Map<String, Object> pageParams = new HashMap<>(2);
        pageParams.put("currentPage", page);
        pageParams.put("pageSize", pageSize);
        request.put("page", pageParams);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
    * @Description: 验证会员身份
    */
    public static Call verifyMemberIdentity(HashMap<String, Object> map, ApiCallback<VerifyMemberIdentityResult> callback){
        // Verifies member identity on the private member service; the caller's map is requestData.
        String serviceName = "com.lanvivia.consumer.api.member.PrivateMemberJsonRpc";
        String method = "verifyMemberIdentity";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();
        request.put("requestData",map);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 月卡激活
     */
    public static Call vipActive(String merchantId ,ApiCallback<String> callback) {
        // Activates a monthly card: merchantId is the only requestData field, with userId added
        // when logged in.
        String serviceName = "com.lanvivia.consumer.api.member.MemberIdentityJsonrpc";
        String method = "active";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> request = new HashMap<>();
        request.put("merchantId", merchantId);

        map.put("requestData",request);
        if (UserInfoManager.isLogin()) {
            map.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


    /**
     * 脉冲营销商品预约
     */
    public static Call userAppoint(HashMap<String, Object> map , ApiCallback<UserAppointResult> callback) {
        // Booking for a pulse-marketing product on the class perform service; the caller's map is
        // requestData.
        String serviceName = "com.lanvivia.consumer.api.perform.PrivateClassPerformJsonRpc";
        String method = "userAppoint";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();

        request.put("requestData",map);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 脉冲营销商品-- 下单
     */
    public static Call createOrderJsonRpc(HashMap<String, Object> map, ApiCallback<PlaceOrderSucessBean> callback) {
        // Order creation for pulse-marketing products; unlike placeOrder it wraps the caller's map
        // in the requestData envelope and adds userId when logged in.
        String serviceName = "com.lanvivia.dubbo.coach.api.order.OrderWebhookService";
        String method = "createOrderJosnRpc";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();

        request.put("requestData",map);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 脉冲营销商品-- feelingme商品0元下单
     */
    public static Call createZeroOrder(HashMap<String, Object> map, ApiCallback<BooleanBean> callback) {
        // Zero-price order on the same order service as createOrderJsonRpc, with the same
        // envelope; the reply is parsed into BooleanBean.
        String serviceName = "com.lanvivia.dubbo.coach.api.order.OrderWebhookService";
        String method = "createZeroOrder";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();

        request.put("requestData",map);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * 获取定制计划详情
     */
    public static Call queryUserTrainingPlanList(String mItemId, ApiCallback<TrainingPlanListBean> callback){
        // Training plan list from the training center service; source is the fixed int 2 and
        // mItemId is sent as storeId.
        String serviceName = "com.renmera.training.center.api.jsonrpc.UserTrainingPlanJsonRpc";
        String method = "queryUserTrainingPlanList";
        RpcApiInfo apiInfo = new RpcApiInfo(serviceName, method, "v2");
        HashMap<String, Object> request = new HashMap<>();
        HashMap<String, Object> requestData = new HashMap<>();
        requestData.put("source",2);
        requestData.put("storeId",mItemId);
        request.put("requestData",requestData);
        if (UserInfoManager.isLogin()) {
            request.put("userId", "");
        }
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }
}
