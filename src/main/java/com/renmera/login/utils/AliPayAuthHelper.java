/*
 * Runs Alipay account authorization for a JS-bridge caller. If the Alipay app is installed, it
 * sends the stored clientId to LoginApi.aliOauth to get an auth string and target id. It then runs
 * the blocking AuthTask.authV2 on a new thread, adds the target id and clientId to the result map,
 * and posts the map back to the UI thread. There handleMessage turns the map into an AuthResult
 * and hands it, as JSON, to the callback. If Alipay is not installed, the user gets an error toast
 * and LogHelper records a bind failure with the not-installed code.
 */
package com.renmera.login.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.EnvUtils;
import com.common.business.businessrouter.IJSbridgeCallback;
import com.common.business.config.AppConfig;
import com.common.business.utils.ToastUtils;
import com.renmera.login.api.LoginApi;
import com.renmera.login.model.bean.AliOauthResult;
import com.renmera.login.model.bean.AuthResult;
import com.renmera.net.ApiCallback;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import java.util.Map;

public class AliPayAuthHelper {

    /**
     * callback is typed as Object, and only an IJSbridgeCallback ever receives the result; any
     * other object gets nothing.
     */
    public static void aliPayAuth(final Activity activity, final Object callback) {
        if (ToastUtils.isAliPayAppInstall(activity)) {
            final String clientId = SharedPreferencesManager.getInstance().getString("clientId");
            // Only onSuccess is handled in this anonymous callback.
            LoginApi.INSTANCE.aliOauth(clientId, new ApiCallback<AliOauthResult>() {
                @Override
                public void onSuccess(AliOauthResult aliOauthResult) {
                    final String auth_str = aliOauthResult.getData().getAuth_str();
                    final String target_id = aliOauthResult.getData().getTarget_id();
                    // An empty auth string ends the flow here, so the callback is never called.
                    if (!TextUtils.isEmpty(auth_str)) {
                        Runnable authRunnable = new Runnable() {
                            @Override
                            public void run() {
                                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                                AuthTask authTask = new AuthTask(activity);
                                // authV2 blocks until the Alipay flow returns, which is why it
                                // runs on its own thread and not on the caller's.
                                Map<String, String> result = authTask.authV2(auth_str, false);
                                result.put(AppConfig.ALITARGETID, target_id);
                                result.put(AppConfig.ALICLIENTID, clientId);
                                // The result goes back through runOnUiThread, so handleMessage and
                                // the JS callback run on the main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleMessage(result, callback);
                                    }
                                });
                            }
                        };
                        Thread authThread = new Thread(authRunnable);
                        authThread.start();
                    }

                }
            });
        } else {
            ToastUtils.TipError(activity, "未安装支付宝");
            // The not-installed case is logged through the bind path with type "alipay" and scene
            // "settings".
            LogHelper.logBindResult("alipay", "settings", false, LogHelper.LOGIN_ERROR_CODE_NOT_INSTALL, LogHelper.LOGIN_ERROR_MSG_NOT_INSTALL);
        }
    }

    private static void handleMessage(Map<String, String> authResult, Object callback) {
        AuthResult result = new AuthResult(authResult, true);
        // The callback fires only when resultStatus is "9000" and resultCode is "200"; any other
        // pair is only written to the debug log.
        if (TextUtils.equals(result.getResultStatus(), "9000") && TextUtils.equals(result.getResultCode(), "200")) {
            if (callback instanceof IJSbridgeCallback) {
                ((IJSbridgeCallback) callback).callback(JSONObject.toJSON(result));
            }
        } else {
            Log.d("AliPayAuthHelper", "授权失败");
        }
    }
}
