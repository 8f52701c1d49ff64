package com.renmera.personal.feature.purchase.data.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.utils.CityUtils;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.personal.feature.purchase.data.bean.CampBean;
import com.renmera.personal.feature.purchase.data.bean.CoachBean;
import com.renmera.personal.feature.purchase.data.bean.FmBean;
import com.renmera.personal.feature.purchase.data.bean.GroupBean2;
import com.renmera.personal.feature.purchase.data.bean.HistoryCourseBean;
import com.renmera.personal.feature.purchase.data.bean.PurchasedCourseBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The purchased courses' calls to the rights service the personal centre's sport account asks
 * ({@code RightsJsonrpc}): the count of each course type, and the user's rights of each type.
 */
public class PurchaseApi {
    private static final String RIGHTS_SERVICE = "com.lanvivia.consumer.api.performance.rights.RightsJsonrpc";
    private static final int HISTORY_PAGE_SIZE = 10;

    /** The course types the user holds rights of, with their counts. */
    public static Call getMyCourseRights(ApiCallback<PurchasedCourseBean> callback) {
        return post("getMyCourseRights", new HashMap<>(), callback);
    }

    /** The private coach lessons in use, and the free coach change tip. */
    public static Call getMyCoachRights(ApiCallback<CoachBean> callback) {
        return post("getMyCoachRights", new HashMap<>(), callback);
    }

    /** Page {@code pageIndex} (from 1) of the finished private coach lessons. */
    public static Call getMyFinishedRights(int pageIndex, ApiCallback<HistoryCourseBean> callback) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("currentPage", pageIndex);
        requestData.put("pageSize", HISTORY_PAGE_SIZE);
        return post("getMyFinishedRights", requestData, callback);
    }

    public static Call getMyGroupRights(ApiCallback<GroupBean2> callback) {
        return post("getMyGroupRights", new HashMap<>(), callback);
    }

    public static Call getMyCampRights(ApiCallback<CampBean> callback) {
        return post("getMyCampRights", new HashMap<>(), callback);
    }

    /** The monthly private coach memberships. */
    public static Call getMyFMRights(ApiCallback<FmBean> callback) {
        return post("getMyFMRights", new HashMap<>(), callback);
    }

    private static <T> Call post(String method, Map<String, Object> requestData, ApiCallback<T> callback) {
        requestData.put("cityId", String.valueOf(CityUtils.getCityId()));
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        param.put("requestData", requestData);
        return ApiFactory.getInstance().post(new RpcApiInfo(RIGHTS_SERVICE, method, "v2"), param, callback);
    }
}
