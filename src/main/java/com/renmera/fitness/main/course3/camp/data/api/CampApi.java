package com.renmera.fitness.main.course3.camp.data.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.main.course3.camp.data.api.request.CampScheduleRequest;
import com.renmera.fitness.main.course3.camp.data.model.CampClassifyModels;
import com.renmera.fitness.main.course3.camp.data.model.CampCoachGroup;
import com.renmera.fitness.main.course3.camp.data.model.CampItem;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The camp channel's requests: its filters, its list of camps by store, the coaches its coach filter offers.
 */
public class CampApi {
    private static final String CAMP_SERVICE = "com.lanvivia.consumer.api.education.camp.CampJsonrpc";
    private static final int PAGE_SIZE = 10;

    public static Call getCampFilter(String cityId, ApiCallback<CampClassifyModels> callback) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("cityId", cityId);
        return ApiFactory.getInstance().post(new RpcApiInfo(CAMP_SERVICE, "getCampFilter", "v2"), body(requestData), callback);
    }

    public static Call getCampScheduleList(CampScheduleRequest request, int pageIndex, ApiCallback<CampItem> callback) {
        Map<String, Object> params = body(request);
        Map<String, Object> page = new HashMap<>();
        page.put("pageSize", PAGE_SIZE);
        page.put("currentPage", pageIndex);
        params.put("page", page);
        return ApiFactory.getInstance().post(new RpcApiInfo(CAMP_SERVICE, "getCampScheduleList", "v2"), params, callback);
    }

    public static Call getFollowCoach(ApiCallback<CampCoachGroup> callback) {
        return ApiFactory.getInstance().post(new RpcApiInfo(CAMP_SERVICE, "getFollowCoach", "v2"), body(new HashMap<>()), callback);
    }

    /** The request data, with the user's id key when logged in (the network layer fills it). */
    private static Map<String, Object> body(Object requestData) {
        Map<String, Object> params = new HashMap<>();
        if (UserInfoManager.isLogin()) {
            params.put("userId", "");
        }
        params.put("requestData", requestData);
        return params;
    }
}
