/*
 * Posts the caller's map as the body of the sendFeed call on the named service through the shared
 * ApiFactory. It returns the Call, and the outcome reaches the SuccessBean callback.
 */
package com.renmera.exerciseplan.api;

import com.common.business.api.RpcApiInfo;
import com.common.business.bean.SuccessBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;

import okhttp3.Call;

public class FeedApi {

    /**feed接口
     *
     * @param hashMap
     * @param callback
     */
    public static Call postFeed(HashMap<String, Object> hashMap, ApiCallback<SuccessBean> callback) {
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.next.service.SendFeedService", "sendFeed");
        return ApiFactory.getInstance().post(rpcApiInfo, hashMap, callback);
    }

}
