/*
 * Posts a JSON-RPC request for the user's CRM info through the shared ApiFactory and returns the
 * OkHttp Call, with the result delivered to the callback as UserCrmBean.
 */
package com.renmera.customer;

import com.common.business.api.RpcApiInfo;
import com.common.business.manager.UserInfoManager;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class CrmApi {
    public static Call findUserCrmInfo(ApiCallback<UserCrmBean> apiCallback) {
        Map<String, Object> m = new HashMap<String, Object>();

        // The userId entry is added only when logged in; otherwise the parameter map is posted
        // empty.
        if (UserInfoManager.isLogin()) {
            m.put("userId", "");
        }
        RpcApiInfo rpcApiInfo = new RpcApiInfo("com.lanvivia.customer.service.biz.api.clue.ClueJsonRpc",
                "findUserCrmInfo",
                "v2");
        return ApiFactory.getInstance().post(rpcApiInfo, m, apiCallback);
    }
}
