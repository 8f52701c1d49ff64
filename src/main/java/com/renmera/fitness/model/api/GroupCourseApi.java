/*
 * Wraps the group-course endpoints: the class list, per-schedule status in several versions, the
 * filter config, keyword search and the brand-type to theme mapping. Every method builds one
 * request and posts it through ApiFactory, returning a Call for its ApiCallback.
 * getGroupStatusJsonRpc is the exception and returns an Rx Observable from RxHttp instead. City
 * id, login state and last known location are read from global helpers at call time, not passed
 * in. getGroupCourseMainList does no networking of its own; it normalizes its arguments into a
 * UserScheduleListReq and delegates to ScheduleApi.userScheduleList.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.http.RxHttp;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.business.groupcourse.GroupCourseStatusBean;
import com.renmera.business.groupcourse.GroupCourseStatusResult;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV2;
import com.renmera.fitness.main.course3.bean.GroupExerciseStatusV5;
import com.renmera.fitness.main.course3.bean.GroupStoreBrandtypeThemeid;
import com.renmera.fitness.main.course3.bean.ScheduleFrontResponse;
import com.renmera.fitness.main.course3.bean.req.UserScheduleListReq;
import com.renmera.fitness.model.bean.GroupSearchResultForSearchBean;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.utils.DateUtils2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 团体课的接口。
 *
 */

public class GroupCourseApi {

    /**
     * 调用接口获取课程列表
     *
     * @param themeType  课程主题类型
     * @param countyId   商圈ID
     * @param storeId    门店ID
     * @param classCateId 课程分类
     * @param themeId    主题ID，为"0"时传空
     * @param lat    纬度
     * @param lng    经度
     * @param storeIds 门店ID
     * @param tradeType 交易类型
     * @param sort 排序方式
     * @param dayOffset 距今天的天数，-1 按当天处理
     * @param tag 未使用
     * @param pageSize 分页参数
     * @param apiCallback 回调
     * @return call
     */
    public static Call getGroupCourseMainList(String themeType, String countyId, String storeId,
                                              String classCateId, String themeId, String lat, String lng, String storeIds, String tradeType, String sort,
                                              int dayOffset, String tag, int pageSize,
                                              ApiCallback<ScheduleFrontResponse> apiCallback) {
        // Only some arguments are copied into the request; tag and the unused parameters never
        // reach the server.
        UserScheduleListReq req = new UserScheduleListReq();

        req.sort = sort;
        req.tradeType = tradeType;
        req.classCateId = classCateId;
        req.themeType = themeType;
        // themeId "0" means no theme and is sent as an empty string. Any other value, null
        // included, is passed through unchanged.
        if ("0".equals(themeId)) {
            req.themeId = "";
        } else {
            req.themeId = themeId;
        }
        // Start and end get the same offset, so the query always covers one day. A dayOffset of -1
        // is treated as 0 (today). A dayOffset of 2 gives both bounds two days from now.
        if (dayOffset == -1) {
            req.queryStartTime = DateUtils2.getFormatTimeOffSet(new Date(), 0, true);
            req.queryEndTime = DateUtils2.getFormatTimeOffSet(new Date(), 0, true);
        } else {
            req.queryStartTime = DateUtils2.getFormatTimeOffSet(new Date(), dayOffset, true);
            req.queryEndTime = DateUtils2.getFormatTimeOffSet(new Date(), dayOffset, true);
        }

        // The city id comes from CityUtils at call time and is sent as a string.
        req.cityId = "" + CityUtils.getCityId();
        if (countyId != null) {
            // A combined id such as "12_345" becomes "345". "12_34_5" splits into three parts, so
            // it is kept as given. An id without "_" is used directly.
            if (countyId.contains("_")) {//如果有"_"，说明是组合的，要拆分。
                String[] split = countyId.split("_");
                if (split.length == 2) {
                    countyId = split[1];
                }
            }
            // A null countyId leaves req.countyId unset instead of assigning null explicitly.
            req.countyId = countyId;//商圈ID
        }
        if (storeId != null) {
            // Same split rule as countyId: "12_345" becomes "345", and only exactly two parts are
            // unwrapped.
            if (storeId.contains("_")) {//如果有"_"，说明是组合的，要拆分。
                String[] split = storeId.split("_");
                if (split.length == 2) {
                    storeId = split[1];
                }
            }
            req.storeId = storeId;//门店ID
        }

        req.storeIds = storeIds;
        req.lat = lat;
        req.lng = lng;

        // pageSize is forwarded as-is; paging and response parsing happen in
        // ScheduleApi.userScheduleList.
        return ScheduleApi.userScheduleList(req, pageSize, apiCallback);
    }

    /**
     * @param date        课程日期
     * @param scheduleIds 课程ID
     * @param apiCallback 回调
     * @return call
     */
    public static Call getGroupStatus(String date, String scheduleIds, ApiCallback<GroupCourseStatusResult> apiCallback) {
        // Calls the SchedulePull RPC userScheduleStatusList. ScheduleApi.getGroupStatus fetches
        // the same status list through a Lapis endpoint instead.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "userScheduleStatusList", "v2");

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("date", date)
                .requestDataItem("scheduleIds", scheduleIds);

        // The userId entry is added only for logged-in users; guests query without it.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }

    /**
     * Sends the same request as getGroupStatus but returns an Observable. The body is parsed into
     * GroupCourseStatusBean, and nothing is sent until the Observable is subscribed.
     */
    public static io.reactivex.Observable<GroupCourseStatusBean> getGroupStatusJsonRpc(String date, String scheduleIds) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "userScheduleStatusList", "v2");

        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("date", date)
                .requestDataItem("scheduleIds", scheduleIds);

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        return RxHttp.post(rpcApiInfo, builder.build(), GroupCourseStatusBean.class);
    }

    /**
     * Builds the top-level map by hand instead of using RequestParamsHelper: an optional userId
     * plus a requestData map.
     */
    public static Call getGroupStatusJsonRpcV2(String idxDate, List<String> scheduleIdList, ApiCallback<GroupExerciseStatusV2> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "getIndexOnlineShopOneDayScheduleOtherInfo", "v2");
        Map<String, Object> map = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            map.put("userId", "");
        }

        Map<String, Object> mapRequestData = new HashMap<>();
        mapRequestData.put("idxDateStr", idxDate);
        mapRequestData.put("scheduleIdList", scheduleIdList);
        // The app version name is read from the application context on each call and sent with the
        // request.
        mapRequestData.put("appVer", AppUtil.getVersionName(AppContextHolder.getApplicationContext()));
        map.put("requestData", mapRequestData);

        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

    /**
     * Targets a different RPC service from the V2 call. idxDate is a long and is sent as a decimal
     * string, so 1700000000000 becomes "1700000000000".
     */
    public static Call getGroupStatusJsonRpcV5(long idxDate, List<String> scheduleIdList, ApiCallback<GroupExerciseStatusV5> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.schedule.ScheduleJsonRpc", "getStatusInfoByIdList", "v2");
        Map<String, Object> map = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            map.put("userId", "");
        }

        Map<String, Object> mapRequestData = new HashMap<>();
        mapRequestData.put("idxDate", idxDate + "");
        mapRequestData.put("scheduleIdList", scheduleIdList);
        map.put("requestData", mapRequestData);

        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

    /**
     * Uses a Lapis endpoint, so parameters go in one flat map with snake_case keys and no
     * requestData wrapper.
     */
    public static Call getGroupConfig(String theme_type, String theme_id, ApiCallback<SelectConfigInfo> apiCallback) {
        LapisApiInfo lapisApiInfo = new LapisApiInfo("public_platform.clsbiz_sys.gc_front.schedule", "SCHEDULE_CONDITION");

        HashMap<String, Object> mapRequestData = new HashMap<>();
        mapRequestData.put("theme_type", theme_type);
        // A null theme_id is sent as an empty string, so the key is always present. theme_type is
        // passed through even when null.
        mapRequestData.put("theme_id", theme_id == null ? "" : theme_id);
        mapRequestData.put("city_id", "" + CityUtils.getCityId());
        // user_id is included only for logged-in users.
        if (UserInfoManager.isLogin()) {
            mapRequestData.put("user_id", "");
        }

        return ApiFactory.getInstance().post(lapisApiInfo, mapRequestData, apiCallback);
    }

    /**
     * 搜索某主题的团体课程课表
     * @param themeType
     * @param keyword
     * @param pageSize
     * @param pageNo
     * @param apiCallback
     * @return
     */
    public static Call searchGroup(String themeType, String keyword, int pageSize, int pageNo, ApiCallback<GroupSearchResultForSearchBean> apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.ScheduleApi", "scheduleListSearch", "v2");

        // Paging goes in through the builder's page(pageNo, pageSize). cityId is sent as CityUtils
        // returns it, without the string conversion used elsewhere.
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder().page(pageNo, pageSize).requestDataItem("themeType", themeType)
                .requestDataItem("keyword", keyword).requestDataItem("cityId", CityUtils.getCityId());
        // lat and lng are added only when the locator has a last address. Otherwise the search is
        // sent without position.
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            builder.requestDataItem("lat", address.lat)
                    .requestDataItem("lng", address.lng);
        }

        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }


        return ApiFactory.getInstance().post(rpcApiInfo, builder.build(), apiCallback);
    }

    /**
     * 获取品牌类型与主题ID的对应关系
     * @param apiCallback
     * @return
     */
    public static Call getBrandTypeIdThemeIdRelation(ApiCallback<GroupStoreBrandtypeThemeid> apiCallback) {
        // Takes no parameters; the server returns the full brand-type to theme-id mapping.
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "brandTypeIdThemeIdRelation", "v2");

        Map<String, Object> map = new HashMap<>();
        // An empty requestData map is still sent, so the body keeps the expected shape.
        map.put("requestData", new HashMap<>());
        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

}
