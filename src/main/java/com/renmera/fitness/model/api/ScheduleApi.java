/*
 * Wraps the schedule endpoints: filter options, city store lists, paged schedule lists in three
 * versions, a Lapis status query and course share data. Each method builds either a CommonRequest
 * with requestData, optional userId and page fields, or a plain map, then posts it through
 * ApiFactory and returns the Call. getScheduleSharePageInfo uses RxHttp and returns an Observable.
 * Identity is attached in two ways: most methods check UserInfoManager.isLogin(), while a few read
 * UserSessionUtils.getUserId() directly. City, location and app version come from global
 * singletons at call time.
 */
package com.renmera.fitness.model.api;

import android.text.TextUtils;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.http.RxHttp;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.groupcourse.GroupCourseStatusResult;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.net.model.CommonRequest;
import com.renmera.fitness.main.course3.bean.CourseListBean;
import com.renmera.fitness.main.course3.bean.GroupShareInfo;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV2;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponseV5;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBean;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV2;
import com.renmera.fitness.main.course3.bean.ScheduleListFilterBeanV5;
import com.renmera.fitness.main.course3.bean.req.GetOpenCityAndZoneReq;
import com.renmera.fitness.main.course3.bean.req.ModifyScheduleShareImagesReq;
import com.renmera.fitness.main.course3.bean.req.ScheduleListFilterReq;
import com.renmera.fitness.main.course3.bean.req.ScheduleShareInfoReq;
import com.renmera.fitness.main.course3.bean.req.UserScheduleListReq;
import com.renmera.fitness.main.course3.bean.req.UserScheduleListReqV2;
import com.renmera.fitness.main.course3.bean.req.UserScheduleListReqV5;
import com.renmera.fitness.model.bean.AfterClassShareBean;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.net.reader.AppVersionReader;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 课表相关的接口。
 */

public class ScheduleApi {
    /**
     * The caller supplies the complete CommonRequest, which is posted unchanged.
     */
    public static Call scheduleListFilter(CommonRequest<ScheduleListFilterReq> scheduleListFilterRequest, ApiCallback<ScheduleListFilterBean> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "scheduleListFilter", "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, scheduleListFilterRequest, apiCallback);
    }

    public static Call scheduleListFilterV2(ApiCallback<ScheduleListFilterBeanV2> apiCallback) {
        // Uses the two-argument RpcApiInfo constructor, so unlike the other calls here no version
        // string is given.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "getClassFilter");
        Map<String, Object> map = new HashMap<>();
        map.put("requestData", new HashMap<>());
        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

    /**
     * City and coordinates are passed in by the caller, not read from CityUtils or MapLocator.
     */
    public static Call scheduleListFilterV5(String cityId, String lat, String lng, ApiCallback<ScheduleListFilterBeanV5> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "initSearchScheduleForTab", "v2");
        Map<String, Object> map = new HashMap<>();

        Map<String, Object> mapRequestData = new HashMap<>();
        mapRequestData.put("cityId", cityId);
        mapRequestData.put("lat", lat);
        mapRequestData.put("lng", lng);
        map.put("requestData", mapRequestData);
        // userId sits on the outer map, beside requestData rather than inside it.
        if (UserInfoManager.isLogin()) {
            map.put("userId", "");
        }
        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

    /**
     * Raw ApiCallback: the response type is left to the caller.
     */
    public static Call getListCityStoreForClass(ApiCallback apiCallback) {
        RpcApiInfo userInfoApi = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "ListCityStoreForClass", "v2");
        GetOpenCityAndZoneReq req = new GetOpenCityAndZoneReq(CityUtils.getCityId() + "");
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            // Location is sent as "lng,lat", longitude first. For example, lng 121.4 and lat 31.2
            // give "121.4,31.2". It is left out when there is no last known address.
            req.setLocation(address.lng + "," + address.lat);
        }
        CommonRequest commonRequest = new CommonRequest();
        commonRequest.setRequestData(req);
        if (UserInfoManager.isLogin()) {
            // The real session user id is set here, read from UserSessionUtils.
            commonRequest.setUserId(UserSessionUtils.getUserId());
        }
        return ApiFactory.getInstance().post(userInfoApi, commonRequest, apiCallback);

    }

    public static Call storeSearchList(String zoneId, int page, ApiCallback<CourseListBean> apiCallback) {
        RpcApiInfo userInfoApi = new RpcApiInfo("com.lanvivia.ground.api.front.baseInfo.pull.StoreBaseService", "storeSearchList", "v2");
        GetOpenCityAndZoneReq req = new GetOpenCityAndZoneReq(CityUtils.getCityId() + "");
        // An empty or null zoneId leaves the zone unset, so stores across the whole city are
        // listed.
        if (!TextUtils.isEmpty(zoneId)) {
            req.setZoneId(zoneId);
        }
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            req.setLocation(address.lng + "," + address.lat);
        }

        CommonRequest commonRequest = new CommonRequest();
        if (UserInfoManager.isLogin()) {
            commonRequest.setUserId(UserSessionUtils.getUserId());
        }
        commonRequest.setRequestData(req);
        // page is a page number here, passed to the single-argument Page constructor.
        commonRequest.setPage(new CommonRequest.Page(page));
        return ApiFactory.getInstance().post(userInfoApi, commonRequest, apiCallback);
    }

    /**
     * Target of GroupCourseApi.getGroupCourseMainList. No userId is set on this request.
     */
    public static Call userScheduleList(UserScheduleListReq userScheduleListBean, int pageSize, ApiCallback<ScheduleFrontResponse> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "userScheduleListByDateRange", "v2");

        CommonRequest scheduleListFilterRequest = new CommonRequest();
        // The single-argument Page constructor receives pageSize here, while storeSearchList
        // passes a page number to the same constructor.
        CommonRequest.Page page = new CommonRequest.Page(pageSize);

        scheduleListFilterRequest.setRequestData(userScheduleListBean);
        scheduleListFilterRequest.setPage(page);

        return ApiFactory.getInstance().post(rpcApiInfo, scheduleListFilterRequest, apiCallback);
    }

    public static Call userScheduleListV2(UserScheduleListReqV2 userScheduleListBean, int pageSize, ApiCallback<ScheduleFrontResponseV2> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "queryScheduleList", "v2");

        CommonRequest scheduleListFilterRequest = new CommonRequest();
        // Uses the two-argument Page constructor with pageSize and the fixed value 5.
        CommonRequest.Page page = new CommonRequest.Page(pageSize, 5);

        scheduleListFilterRequest.setRequestData(userScheduleListBean);
        // The user id is attached whenever the session holds a non-empty one, whatever
        // UserInfoManager.isLogin() reports.
        if (!UserSessionUtils.getUserId().isEmpty()) {
            scheduleListFilterRequest.setUserId(UserSessionUtils.getUserId());
        }
        scheduleListFilterRequest.setPage(page);

        return ApiFactory.getInstance().post(rpcApiInfo, scheduleListFilterRequest, apiCallback);
    }

    public static Call userScheduleListV5(UserScheduleListReqV5 userScheduleListBean, int pageSize, ApiCallback<ScheduleFrontResponseV5> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "searchScheduleForPage", "v2");

        CommonRequest scheduleListFilterRequest = new CommonRequest();
        // userId is set only when UserInfoManager reports a login, unlike the session-id check in
        // userScheduleListV2.
        if (UserInfoManager.isLogin()) {
            scheduleListFilterRequest.setUserId("");
        }
        scheduleListFilterRequest.setRequestData(userScheduleListBean);
        // Same Page(pageSize, 5) as userScheduleListV2.
        scheduleListFilterRequest.setPage(new CommonRequest.Page(pageSize, 5));

        return ApiFactory.getInstance().post(rpcApiInfo, scheduleListFilterRequest, apiCallback);
    }

    public static Call getGroupStatus(String date, String scheduleIds, ApiCallback<GroupCourseStatusResult> apiCallback) {
        // Lapis variant of the status query, with a flat map and snake_case keys.
        LapisApiInfo rpcApiInfo = new LapisApiInfo("public_platform.clsbiz_sys.gc_front.schedule", "SCHEDULE_LIST_USER_STATUS");

        Map<String, Object> map = new HashMap<>();
        // date is left out when null or empty. schedule_ids is always put, even when null.
        if (!TextUtils.isEmpty(date)) {
            map.put("date", date);
        }
        map.put("schedule_ids", scheduleIds);

        if (UserInfoManager.isLogin()) {
            map.put("user_id", "");
        }

        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

    /**
     * 获取课程的分享图片和分享语句
     */
    public static Call scheduleShareInfo(ScheduleShareInfoReq req, ApiCallback<GroupShareInfo> apiCallback) {
        // Calls scheduleShareInfoV2. The request object is wrapped in CommonRequest, with userId
        // only for logged-in users.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "scheduleShareInfoV2", "v2");

        CommonRequest shareInfoRequest = new CommonRequest();
        if (UserInfoManager.isLogin()) {
            shareInfoRequest.setUserId("");
        }
        shareInfoRequest.setRequestData(req);
        return ApiFactory.getInstance().post(rpcApiInfo, shareInfoRequest, apiCallback);
    }


    /**
     * orderId is sent as the scheduleId field, and queryDate as idxDate. The app version comes
     * from AppVersionReader, and nothing is sent until the returned Observable is subscribed.
     */
    public static io.reactivex.Observable<AfterClassShareBean> getScheduleSharePageInfo(String orderId, String queryDate) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "getScheduleSharePageInfo", "v2");
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().requestDataItem("scheduleId", orderId).requestDataItem("idxDate", queryDate)
                .requestDataItem("appVer", AppVersionReader.getInstance().getValue());
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }
        return RxHttp.post(rpcApiInfo, builder.build(), AfterClassShareBean.class);
    }

    /**
     * Posts the edited share images; the reply goes to a raw ApiCallback with no typed response.
     */
    public static Call modifyScheduleShareImages(ModifyScheduleShareImagesReq req, ApiCallback apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "modifyScheduleShareImages", "v2");

        CommonRequest shareInfoRequest = new CommonRequest();
        if (UserInfoManager.isLogin()) {
            shareInfoRequest.setUserId("");
        }
        shareInfoRequest.setRequestData(req);
        return ApiFactory.getInstance().post(rpcApiInfo, shareInfoRequest, apiCallback);
    }
}
