package com.renmera.im.api;

import com.common.business.api.FitApiInfo;
import com.renmera.im.bean.IMReportBean;
import com.renmera.im.bean.IMTokenBean;
import com.renmera.im.bean.IMUnreadBean;
import com.renmera.im.bean.IMUserInfoBean;
import com.renmera.im.bean.IsCanChatBean;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.model.CommonBean;
import com.renmera.net.factory.ApiFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * The IM calls of the app's server; each returns the call ApiFactory starts.
 */
public class ImApi {

    /** Unread IM messages of the logged-in user. */
    public static okhttp3.Call unreadNum(ApiCallback<IMUnreadBean> apiCallback) {
        ApiInfo api = new FitApiInfo("app/api/v1/im/unread");
        return ApiFactory.getInstance().post(api, new HashMap<String, Object>(), apiCallback);
    }

    /** The logged-in user's token for the IM connection. */
    public static okhttp3.Call getImToken(ApiCallback<IMTokenBean> apiCallback) {
        ApiInfo api = new FitApiInfo("app/api/v1/im/token");
        return ApiFactory.getInstance().post(api, new HashMap<String, Object>(), apiCallback);
    }

    /** Name and avatar (and coach details) of an IM account. */
    public static okhttp3.Call getAccountInfo(String imUserId, ApiCallback<IMUserInfoBean> apiCallback) {
        ApiInfo api = new FitApiInfo("app/api/v1/im/account");
        Map<String, Object> map = new HashMap<>();
        map.put("imUserId", imUserId);
        return ApiFactory.getInstance().post(api, map, apiCallback);
    }

    /** Whether imUserId talks to targetId for the first time. */
    public static okhttp3.Call isFirstTalkAbout(String imUserId, String targetId, ApiCallback<IsCanChatBean> apiCallback) {
        ApiInfo api = new FitApiInfo("app/api/v1/im/firstTalk");
        Map<String, Object> map = new HashMap<>();
        map.put("imUserId", imUserId);
        map.put("targetId", targetId);
        return ApiFactory.getInstance().post(api, map, apiCallback);
    }

    /** The reasons a chat can be reported for. */
    public static okhttp3.Call getComlaintOptionList(ApiCallback<IMReportBean> apiCallback) {
        ApiInfo api = new FitApiInfo("app/api/v1/im/tipoff/options");
        return ApiFactory.getInstance().post(api, new HashMap<String, Object>(), apiCallback);
    }

    /** Reports a chat: who, whom, the reason, the text and the pictures. */
    public static okhttp3.Call saveOption(Map<String, Object> option, ApiCallback<CommonBean> apiCallback) {
        ApiInfo api = new FitApiInfo("app/api/v1/im/tipoff");
        return ApiFactory.getInstance().post(api, option, apiCallback);
    }
}
