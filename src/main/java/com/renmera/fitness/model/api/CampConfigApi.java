/*
 * Builds request bodies for camp listing, detail, review, order-confirm and pre-pay calls and
 * posts each one through the ApiFactory singleton. Each method returns the okhttp Call so the
 * caller can cancel it, and the result arrives on the ApiCallback. Lapis calls send flat maps or a
 * request bean with snake_case keys. Rpc calls wrap camelCase fields in a "requestData" map beside
 * a "page" map. Values are read from global state at call time: the city id from CityUtils, the
 * last location from MapLocator, the login flag and cached user from UserInfoManager, and the
 * stored user id from SharedPreferencesManager. The class keeps no state of its own, so the
 * methods can be called in any order.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.RequestParamsHelper;
import com.common.business.api.RpcApiInfo;
import com.common.business.api.LapisApiInfo;
import com.common.business.bean.UserInfoBean;
import com.common.business.manager.UserInfoManager;
import com.common.business.utils.CityUtils;
import com.renmera.fitness.model.bean.course.CampCourseCommentResult;
import com.renmera.fitness.model.bean.course.CampCourseDetailResult;
import com.renmera.fitness.model.bean.course.CampCourseOrderConfirmResult;
import com.renmera.fitness.model.bean.course.CampCoursePrePayResult;
import com.renmera.fitness.model.bean.training.MyTrainingRequest;
import com.renmera.fitness.model.bean.training.MyTrainingResult;
import com.renmera.fitness.model.bean.training.SelectConfigInfo;
import com.renmera.fitness.model.bean.training.TrainingGoodsListResult;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.storage.SharedPreferencesManager;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Static-only holder; every method builds a fresh parameter map or bean per call, so concurrent
 * calls share nothing but the global managers they read.
 */
public class CampConfigApi {
    /**
     * Wraps a filter bean in a MyTrainingRequest; page numbers go out as strings, so page 2 with
     * pagesize 20 is sent as "2" and "20".
     */
    public static Call getMyCampList(int page, int pagesize, ApiCallback<MyTrainingResult> callback) {
        MyTrainingRequest.FilterBean filter = new MyTrainingRequest.FilterBean();
        // The user id for the filter comes from preferences under the key "userid" and is whatever
        // was last stored there.
        filter.setUser_id(SharedPreferencesManager.getInstance().getString("userid"));
        Address address = MapLocator.getInstance().getAddress();
        // Without a known location the filter carries no lat or lng at all rather than zeros.
        if (address != null) {
            filter.setLat(address.lat + "");
            filter.setLng(address.lng + "");
        }
        MyTrainingRequest request = new MyTrainingRequest();
        request.setFilter(filter);
        // The top-level user_id is sent as an empty string; the stored id travels only inside the
        // filter.
        request.setUser_id("");
        request.setPage(page + "");
        request.setPagesize(pagesize + "");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.home_page", "MY_CAMP");
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    /**
     * Turns the list-screen filter choices into a v2 Rpc query; location, sort, tag and coach id
     * go inside requestData, and paging goes in a separate page map.
     */
    public static Call queryCampInfo(String cityRegionValue, String districtValue,
                                     String sportTypeDefault, String sortByType,
                                     int page, int pagesize, String filterDistrictName, String privateCoachId,
                                     List<String> filterStoreTypeList,
                                     ApiCallback<TrainingGoodsListResult> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> requestData = new HashMap<>();

        requestData.put("cityId", String.valueOf(CityUtils.getCityId()));
        // A district value shaped like "prefix_id" is reduced to its second part, e.g. "12_345"
        // becomes "345"; "1_2_3" splits into three parts and is sent unchanged, as is null or a
        // value with no underscore.
        if (districtValue != null && districtValue.contains("_")) {
            String[] temps = districtValue.split("_");
            if (temps.length == 2) {
                districtValue = temps[1];
            }
        }
        requestData.put("countyId", districtValue);
        // The same two-part rule is applied to the region value before it is used for storeIds.
        if (cityRegionValue != null && cityRegionValue.contains("_")) {
            String[] temps = cityRegionValue.split("_");
            if (temps.length == 2) {
                cityRegionValue = temps[1];
            }
        }
        // If the reduced region value is null or empty, storeIds falls back to filterDistrictName,
        // so a cleared region still narrows by that name.
        requestData.put("storeIds", StringUtils.isEmpty(cityRegionValue) ? filterDistrictName : cityRegionValue);  // 传递值给接口
        Address address = MapLocator.getInstance().getAddress();
        if (address != null) {
            requestData.put("lat", address.lat + "");
            requestData.put("lng", address.lng + "");
        }
        requestData.put("sortId", sortByType);
        requestData.put("tagId", sportTypeDefault);
        // Sent as the integer 0, unlike the string-valued fields around it.
        requestData.put("showSupportCoachBuy", 0);
        requestData.put("coachId", privateCoachId);
        // The brand list is added only when it has at least one entry; a null or empty list leaves
        // the key out instead of sending an empty array.
        if (filterStoreTypeList != null && filterStoreTypeList.size() > 0) {
            requestData.put("brandTypeList", filterStoreTypeList);
        }
        // userId is added only for a logged-in user, and then as an empty string.
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        params.put("requestData", requestData);
        // Paging stays numeric here, unlike the string page values in getMyCampList.
        Map<String, Object> pageInfo = new HashMap<>();
        pageInfo.put("pageSize", pagesize); // 每页数量
        pageInfo.put("currentPage", page); // 当前页
        params.put("page", pageInfo);

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.education.camp.CampJsonrpc", "queryCampInfo", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * The callback is a raw ApiCallback, so the response type is not checked by the compiler; the
     * camp id is sent as a string.
     */
    public static Call getCampGoodsIndex(int id, ApiCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("camp_id", id + "");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.home_page", "CAMP_STATUS_UPDATE");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getCampConfig(ApiCallback<SelectConfigInfo> callback) {
        Map<String, Object> params = new HashMap<>();
        // The city id is converted to a string before sending.
        params.put("city_id", CityUtils.getCityId() + "");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.home_page", "CAMP_CONFIG");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }


    /**
     * lat and lng are passed through exactly as given; a null value is stored in the map as null.
     */
    public static Call getCampCourseDetail(int campId, String lat, String lng, ApiCallback<CampCourseDetailResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("camp_id", campId + "");
        params.put("lat", lat);
        params.put("lng", lng);
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.camp.camp_detail", "CAMP_GOODS_DETAILS");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Uses the RequestParamsHelper builder in place of hand-built maps: coach and camp model ids
     * go into request data and page() sets the paging.
     */
    public static Call getCampCourseComment(int campModelId, String coach_id, int currentPage, int pageSize, ApiCallback<CampCourseCommentResult> callback) {
        RequestParamsHelper.Builder builder = RequestParamsHelper.builder()
                .requestDataItem("coachId", coach_id)
                .requestDataItem("campModelId", campModelId)
                .page(currentPage, pageSize);

        // As in queryCampInfo, the userId entry exists only while logged in.
        if (UserInfoManager.isLogin()) {
            builder.userId("");
        }

        Map<String, Object> params = builder.build();

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.consumer.api.appraise.ScheduleAppraiseJsonrpc", "queryCampAppraiseList", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getCampCourseOrderConfirm(int id, ApiCallback<CampCourseOrderConfirmResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // camp_id is sent as an int here, whereas the listing and detail calls send it as a
        // string; platform_type is fixed at 1.
        params.put("camp_id", id);
        params.put("platform_type", 1);
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.trade", "ORDER_INFO_CONFIRM");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getCampCoursePrePay(int campId, String couponIds, ApiCallback<CampCoursePrePayResult> callback) {
        Map<String, Object> params = new HashMap<>();
        // userId comes from the cached user info; if there is none, the key is omitted and the
        // request still goes out.
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo != null) {
            params.put("userId", userInfo.getUser_id());
        }
        params.put("camp_id", campId);
        // Coupon ids are passed as one string, exactly as the caller joined them; sourceType is
        // fixed at 2.
        params.put("coupon_ids", couponIds);
        params.put("sourceType", 2);
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.camp_sys.biz_front.trade", "CAMP_ORDER_PRE_PAY");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

}
