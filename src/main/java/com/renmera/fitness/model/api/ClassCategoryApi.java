/*
 * Builds requests for the second-level front-end class categories. The single static method turns
 * optional aim and type id filters into a nested requestData map and posts it as an RPC call
 * through the shared ApiFactory, returning the OkHttp Call.
 */
package com.renmera.fitness.model.api;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 课程一、二级分类接口
 *
 */

public class ClassCategoryApi {

    /**
     * aimIdList and typeIdList must be non-null, since size() is called on both. The callback
     * receives the server reply.
     */
    public static Call getClassFrontCateList(List aimIdList, List typeIdList, ApiCallback apiCallback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.dubbo.lclass.api.front.pull.SchedulePull", "getClassFrontCateList", "v2");
        Map<String, Object> map = new HashMap<>();

        Map<String, Object> mapRequestData = new HashMap<>();
        // level "2" and parentId "1" are sent on every call whatever the filters are.
        mapRequestData.put("level", "2");
        mapRequestData.put("parentId", "1");
        // An empty list leaves its key out, so the server gets no filter for it instead of an
        // empty one.
        if (aimIdList.size() > 0) {
            mapRequestData.put("classFrontAimIdList", aimIdList);
        }
        if (typeIdList.size() > 0) {
            mapRequestData.put("classFrontTypeIdList", typeIdList);
        }
        map.put("requestData", mapRequestData);

        return ApiFactory.getInstance().post(rpcApiInfo, map, apiCallback);
    }

}
