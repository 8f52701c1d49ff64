package com.renmera.personal.feature.messagecenter.a;

import com.common.business.api.RpcApiInfo;
import com.renmera.net.ApiCallback;
import com.renmera.net.factory.ApiFactory;
import com.renmera.personal.feature.messagecenter.bean.MessageBoxResult;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The message box's calls to the push message box service (the same service whose latest message the
 * home page shows): a page of the user's messages, and marking them all read; and the activation a
 * self-operated card message asks for.
 */
public class MessageCenterApi {
    private static final String MESSAGE_BOX_SERVICE = "com.lanvivia.dubbo.api.push.PushMessageBoxService";

    /** Page {@code page} (from 1) of the user's box messages, {@code pageSize} a page. */
    public static Call queryPushBoxMessagesWithPage(int page, int pageSize, ApiCallback<MessageBoxResult> callback) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appName", "FITNESS");
        requestData.put("currentPage", page);
        requestData.put("pageSize", pageSize);
        return ApiFactory.getInstance().post(new RpcApiInfo(MESSAGE_BOX_SERVICE, "queryPushBoxMessagesWithPage", "v2"),
                params(requestData), callback);
    }

    /** Marks every message of the user's box read. */
    public static Call updateReadStatus(ApiCallback<String> callback) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("appName", "FITNESS");
        return ApiFactory.getInstance().post(new RpcApiInfo(MESSAGE_BOX_SERVICE, "updateReadStatus", "v2"),
                params(requestData), callback);
    }

    /** Activates the user's member identity (membership card) at the merchant a self-operated card message names. */
    public static Call memberIdentityActive(String merchantId, ApiCallback<String> callback) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("merchantId", merchantId);
        return ApiFactory.getInstance().post(new RpcApiInfo("com.lanvivia.dubbo.member.api.front.IMemberIdentityInfo",
                "memberIdentityActive", "v2"), params(requestData), callback);
    }

    private static Map<String, Object> params(Map<String, Object> requestData) {
        Map<String, Object> param = new HashMap<>();
        param.put("userId", "");
        param.put("requestData", requestData);
        return param;
    }
}
