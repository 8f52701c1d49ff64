/*
 * Builds request bodies for posture (body-side) data and posts them through the shared ApiFactory
 * singleton. Each method returns the OkHttp Call so the caller can cancel it, and the typed
 * ApiCallback it was given receives the result asynchronously. The first four methods address one
 * Lapis service by action code with a flat map. The last three wrap the caller's map under
 * "requestData", next to a "userId" read from the user session, and call a versioned RPC file
 * service.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.LapisApiInfo;
import com.common.business.api.RpcApiInfo;
import com.renmera.business.utils.UserSessionUtils;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryBean;
import com.renmera.fitness.main.physique3.bean.PhysiqueHistoryDetailBean;
import com.renmera.fitness.model.bean.BodyDataPointResult;
import com.renmera.fitness.model.bean.BodyDataResult;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BodyDataApi {
    //获取体态列表
    public static Call getBodyList(ApiCallback<BodyDataPointResult> callback) {
        // The four Lapis calls share this service path and differ only in the action code, so a
        // new action needs only a new code string.
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.bodyside.front", "BODYSIDE_LIST");
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //体态首页
    public static Call getBodyIndex(ApiCallback<BodyDataResult> callback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.bodyside.front", "BODYSIDE_INDEX");
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    //录入体态
    public static Call addBodySide(HashMap<String, String> paramsMap, ApiCallback<BodyDataResult> callback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.bodyside.front", "ADD_USER_BODYSIDE");
        // The caller's map is changed in place and becomes the whole request body, so the caller's
        // HashMap still holds the user_id entry after the call.
        paramsMap.put("user_id", "");
        return ApiFactory.getInstance().post(apiInfo, paramsMap, callback);
    }

    //体态详情
    public static Call getBodyDetail(String bodysideId, ApiCallback<BodyDataResult> callback) {
        LapisApiInfo apiInfo = new LapisApiInfo("public_platform.iot_sys.bodyside.front", "BODYSIDE_DETAIL");
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", "");
        param.put("bodyside_id", bodysideId);
        return ApiFactory.getInstance().post(apiInfo, param, callback);
    }

    // 体态历史记录
    public static Call getPhysiqueHistoryList(Map<String, Object> paramsMap, String currentPage, String pageSize, ApiCallback<PhysiqueHistoryBean> callback) {
        Map<String, Object> page = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        // When StringUtils.isEmpty reports a paging value empty, a default is used. For example,
        // currentPage "" and pageSize "20" send page {"currentPage":"1","pageSize":"20"}.
        if (!StringUtils.isEmpty(currentPage)) {
            page.put("currentPage", currentPage);
        } else {
            page.put("currentPage", "1");
        }
        if (!StringUtils.isEmpty(pageSize)) {
            page.put("pageSize", pageSize);
        } else {
            page.put("pageSize", "10");
        }
        map.put("page", page);
        // The userId key is sent even when the session has no id, so the body always has the same
        // three keys: page, userId and requestData.
        if (!StringUtils.isEmpty(UserSessionUtils.getUserId())) {
            map.put("userId", UserSessionUtils.getUserId());
        } else {
            map.put("userId", "");
        }
        // The caller's filter map sits under requestData, beside the paging block.
        map.put("requestData", paramsMap);
        com.common.business.api.RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.ufile.front.UserFileCommonApi", "listRecordsByGroupCode", "v2");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    //体态历史记录详情
    public static Call getPhysiqueHistoryDetail(Map<String, Object> paramsMap, ApiCallback<PhysiqueHistoryDetailBean> callback) {
        Map<String, Object> map = new HashMap<>();
        // This uses the same userId rule as the history list, so all three file-service bodies
        // carry a userId key.
        if (!StringUtils.isEmpty(UserSessionUtils.getUserId())) {
            map.put("userId", UserSessionUtils.getUserId());
        } else {
            map.put("userId", "");
        }
        map.put("requestData", paramsMap);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.ufile.front.UserFileCommonApi", "getSummaryByRowId", "v2");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }

    //删除一条体态记录
    public static Call deleteRow(Map<String, Object> paramsMap, ApiCallback<PhysiqueHistoryDetailBean> callback) {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtils.isEmpty(UserSessionUtils.getUserId())) {
            map.put("userId", UserSessionUtils.getUserId());
        } else {
            map.put("userId", "");
        }
        // The row to delete is named inside the caller's map. The response maps to the same bean
        // type as the detail call.
        map.put("requestData", paramsMap);
        RpcApiInfo apiInfo = new RpcApiInfo("com.lanvivia.dubbo.iot.api.ufile.front.UserFileCommonApi", "deleteUserFileByRowId", "v2");
        return ApiFactory.getInstance().post(apiInfo, map, callback);
    }


}
