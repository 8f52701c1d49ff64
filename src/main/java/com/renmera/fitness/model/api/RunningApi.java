/*
 * Wraps the running-history and running-session endpoints and posts each request through
 * ApiFactory. Rpc calls put filter fields in a "requestData" map beside a "page" map, while Lapis
 * calls send a flat map or a request bean. Most methods send the user id as an empty string, but
 * getRunningHistoryList sends the caller's userId. The class keeps no state, and each call is
 * independent of the others.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.api.LapisApiInfo;
import com.renmera.exerciseplan.feature.sporttab.bean.RunningHistoryDetailResult;
import com.renmera.fitness.model.bean.running.MainRunningResult;
import com.renmera.fitness.model.bean.running.RunningActivateRequest;
import com.renmera.fitness.model.bean.running.RunningDateDetailResult;
import com.renmera.fitness.model.bean.running.RunningHistoryListResult;
import com.renmera.fitness.model.bean.running.RunningLandingPageSimpleResult;
import com.renmera.fitness.model.bean.running.RunningPlanRequest;
import com.renmera.fitness.model.bean.running.RunningStartBean;
import com.renmera.fitness.model.bean.running.SimpleResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RunningApi {

    /**
     * Requests the given page and sends no pageSize.
     */
    public static Call getRunningHistoryList(String userId, String type, int currentPage, ApiCallback<RunningHistoryListResult> callback) {
        // The caller's userId goes at the top level and type goes inside requestData; currentPage
        // is the only paging field.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        Map<String, Integer> page = new HashMap<>();
        page.put("currentPage", currentPage);
        params.put("userId", userId);
        params.put("requestData", map);
        params.put("page", page);

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.runing.front.RuningHistoryApi", "runingHistoryList", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Lists the entries for one did; the page is always the first one, with 30 rows, so entries
     * beyond 30 cannot be reached through this method.
     */
    public static Call getRunningDateDetail(String did, String type, ApiCallback<RunningDateDetailResult> callback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("did", did);
        Map<String, Integer> page = new HashMap<>();
        page.put("currentPage", 1);
        page.put("pageSize", 30);
        params.put("userId", "");
        params.put("requestData", map);
        params.put("page", page);

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.runing.front.RuningHistoryApi", "runingTimesHistoryList", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getRunningStart(ApiCallback<RunningStartBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "");

        // Built with no version argument, unlike the "v2" history calls on the same service.
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.runing.front.RuningHistoryApi", "runingStart");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getRunningHistoryDetail(String id, ApiCallback<RunningHistoryDetailResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("_id", id);

        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.running.client.front", "RUN_HISTORY_DETAIL");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    /**
     * Sends the same action and parameters as getRunningHistoryDetail, but the callback is typed
     * to String instead of the detail bean.
     */
    public static Call getRunningHistoryDetail2(String id, ApiCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "");
        params.put("_id", id);

        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.running.client.front", "RUN_HISTORY_DETAIL");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call getLastRunningInfo(ApiCallback<MainRunningResult> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", "");

        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.running.client.front", "RUN_INDEX");
        // Fetches the RUN_INDEX data for the main running view, with only an empty user_id in the
        // body.
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    //RuningHistoryApi
    public static Call runningLike2(String did, ApiCallback<SimpleResult> callback) {
        // Sends only did in requestData, with page 1 and no page size.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> map = new HashMap<>();
        map.put("did", did);
        Map<String, Integer> page = new HashMap<>();
        page.put("currentPage", 1);
        params.put("userId", "");
        params.put("requestData", map);
        params.put("page", page);

        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.runing.front.RuningHistoryApi", "runingLike", "v2");
        return ApiFactory.getInstance().post(apiInfo, params, callback);
    }

    public static Call startRunning(RunningPlanRequest request, ApiCallback<RunningLandingPageSimpleResult> callback) {
        // A null request posts nothing and returns null, so callers must check the Call before
        // cancelling it.
        if (request == null) {
            return null;
        }
        // Overwrites user_id on the caller's own bean, so the caller sees the change after this
        // returns.
        request.setUser_id("");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.running.client.front", "START_RUN");
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }

    public static Call activateRunning(RunningActivateRequest request, ApiCallback<RunningLandingPageSimpleResult> callback) {
        // Follows the same null guard and user_id overwrite as startRunning, but posts to the
        // self_dev_run ACTIVATE_RUN action.
        if (request == null) {
            return null;
        }
        request.setUser_id("");
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.running.client.front.self_dev_run", "ACTIVATE_RUN");
        return ApiFactory.getInstance().post(apiInfo, request, callback);
    }
}
