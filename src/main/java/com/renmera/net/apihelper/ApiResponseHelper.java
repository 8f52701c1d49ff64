/*
 * Turns raw API results into callback calls and side effects. dealWithSuccess parses the body
 * string by the callback's declared type and passes it to _onSuccess. dealWithSystemError and
 * dealWithError first act on the response, posting an event-bus event chosen by its action or code
 * or asking for a toast, and then call _onError. toastFilter decides whether a message is shown,
 * using the shared static apiToastFilterConfig. The getApiResponse overloads build ApiResponse
 * objects from parsed fields, and the is* methods classify codes.
 */
package com.renmera.net.apihelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ErrorActionEnum;
import com.renmera.net.api.SystemErrorEnum;
import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.model.FilterRules;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseHelper {
    public static final String TAG = "ApiResponseHelper";
    public static int TOAST_NO_NUM_MIN = 200000;
    public static int TOAST_NO_NUM_MAX = 299999;
    /**
     * Inclusive bounds read by needShowTost; they are public and non-final, so other code can move
     * the toast range at run time.
     */
    public static int TOAST_NUM_MIN = 1;
    public static int TOAST_NUM_MAX = 199999;
    /**
     * Shared filter config read by toastFilter; while it is null, the API, page and keyword checks
     * are all skipped and only the Latin-letter check remains.
     */
    public static FilterRules apiToastFilterConfig = null;
    public static int API_SUCCESS = 0;

    /**
     * With the default bounds, codes 1 and 199999 give true, while 0 and 200000 give false.
     */
    public static boolean needShowTost(int code) {
        return code >= TOAST_NUM_MIN && code <= TOAST_NUM_MAX;
    }

    public static void dealWithSuccess(ApiCallback callback, ApiRequest apiRequest, ApiResponse apiResponse) {
        if (callback != null && apiResponse != null) {
            String strData = apiResponse.getStrData();
            // An empty or null body returns here without calling the callback, so neither
            // _onSuccess nor _onError fires for it.
            if (TextUtils.isEmpty(strData)) {
                return;
            }
            // The types are compared by identity with the two class objects; any other mType,
            // generic types included, goes through JsonUtils.deserialize.
            if (callback.mType == String.class) {
                callback._onSuccess(apiRequest, apiResponse, strData);
            } else if (callback.mType == JSONObject.class) {
                // A body that is not valid JSON for a JSONObject callback becomes an _onError call
                // with the unchanged response, not a thrown exception.
                try {
                    callback._onSuccess(apiRequest, apiResponse, new JSONObject(strData));
                } catch (JSONException e) {
                    LogUtils.e(TAG, "=============dealWithSuccess ex = " + e);
                    callback._onError(apiRequest, apiResponse);
                }
            } else {
                Object obj = JsonUtils.deserialize(strData, callback.mType);
                callback._onSuccess(apiRequest, apiResponse, obj);
            }
        }
    }

    /**
     * Error handling runs first and _onError always follows it, so subscribers and toasts are
     * triggered before the callback hears of the error.
     */
    public static void dealWithSystemError(ApiCallback callback, ApiRequest apiRequest, ApiResponse apiResponse) {
        if (callback != null && apiResponse != null) {
            // Here only an act above 0 takes the action route; act 0 or below is mapped from the
            // code through SystemErrorEnum.
            if (apiResponse.getAct() > 0) {
                dealWithByAction(apiRequest, apiResponse);
            } else {
                dealWithByCode(apiResponse);
            }
            callback._onError(apiRequest, apiResponse);
        }
    }

    public static void dealWithError(ApiCallback callback, ApiRequest apiRequest, ApiResponse apiResponse) {
        if (callback != null && apiResponse != null) {
            // In this method act 0 also takes the action route, so only a negative act reaches the
            // toast logic below.
            if (apiResponse.getAct() >= 0) {
                dealWithByAction(apiRequest, apiResponse);
            } else {
                int code = apiResponse.getCode();
                String resultmessage = apiResponse.getResultmessage();

                // A non-empty msg wins over resultmessage: with msg "a" and resultmessage "b", the
                // toast text is "a".
                if (!TextUtils.isEmpty(apiResponse.getMsg())) {
                    resultmessage = apiResponse.getMsg();
                }

                // All three must hold: the API asks for toasts, the code is in the toast range,
                // and there is text; apiRequest is dereferenced, so it must be non-null.
                if (apiRequest.getApiInfo().isNeedTost() && needShowTost(code) && !TextUtils.isEmpty(resultmessage)) {
                    ApiResponseHelper.toastFilter(apiRequest, resultmessage, ConfigManager.getContext());
                }
            }
            callback._onError(apiRequest, apiResponse);

        }
    }

    /**
     * Overload that sets neither msg nor act.
     */
    public static ApiResponse getApiResponse(JSONObject data,
                                             String strData,
                                             int code,
                                             String resultmessage,
                                             String traceId,
                                             int status) {
        ApiResponse response = new ApiResponse();
        response.setStrData(strData);
        response.setData(data);
        response.setCode(code);
        response.setResultmessage(resultmessage);
        response.setTraceId(traceId);
        response.setStatus(status);
        return response;
    }

    /**
     * Overload that keeps msg and resultmessage as separate values.
     */
    public static ApiResponse getApiResponse(JSONObject data,
                                             String strData,
                                             int code,
                                             String msg,
                                             String resultmessage,
                                             int act,
                                             String traceId,
                                             int status) {
        ApiResponse response = new ApiResponse();
        response.setStrData(strData);
        response.setData(data);
        response.setCode(code);
        response.setAct(act);
        response.setResultmessage(resultmessage);
        response.setMsg(msg);
        response.setTraceId(traceId);
        response.setStatus(status);
        return response;
    }

    /**
     * Overload that sets msg and act but not resultmessage.
     */
    public static ApiResponse getApiResponse(JSONObject data,
                                             String strData,
                                             int code,
                                             String msg,
                                             int act,
                                             String traceId, int status) {

        ApiResponse response = new ApiResponse();
        response.setStrData(strData);
        response.setData(data);
        response.setCode(code);
        response.setAct(act);
        response.setMsg(msg);
        response.setTraceId(traceId);
        response.setStatus(status);

        return response;
    }

    /**
     * The single message is stored as both msg and resultmessage, alongside the isMandatoryUpdate
     * string.
     */
    public static ApiResponse getApiResponse(JSONObject data,
                                             String strData,
                                             int code,
                                             String message,
                                             int act,
                                             String isMandatoryUpdate,
                                             String traceId, int status) {
        ApiResponse apiResponse = new ApiResponse();
        apiResponse.setStrData(strData);
        apiResponse.setData(data);
        apiResponse.setCode(code);
        apiResponse.setIsMandatoryUpdate(isMandatoryUpdate);
        apiResponse.setAct(act);
        apiResponse.setMsg(message);
        apiResponse.setResultmessage(message);
        apiResponse.setTraceId(traceId);
        apiResponse.setStatus(status);
        return apiResponse;
    }

    public static boolean isSuccess(int code) {
        // Both 0 and 200 count as success.
        return 0 == code || 200 == code;
    }

    public static boolean isSystemError(int code) {
        return code < 0;
    }

    public static boolean isBusinessError(int code) {
        // Code 200 is positive too, so isBusinessError(200) is true; check isSuccess before this.
        return code > 0;
    }

    protected static void dealWithByCode(ApiResponse apiResponse) {
        // The enum result is dereferenced, so createWithCode must not return null; a code that
        // matches no branch posts nothing.
        SystemErrorEnum systemErrorEnum = SystemErrorEnum.createWithCode(apiResponse.getCode());
        if (systemErrorEnum.equals(SystemErrorEnum.ERROR_TOKEN_FAIL)) {
            LogUtils.i(TAG, "================SystemErrorTokenFailEvent");
            EventBusManager.getInstance().post(new ApiCallbacks.RetryEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_DANGEROUS_USER)) {
            LogUtils.i(TAG, "================SystemErrorDangerousUserEvent");
            EventBusManager.getInstance().post(new ApiCallbacks.EmptyEvent());
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_NEED_UPDATA_APP)) {
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent");
            EventBusManager.getInstance().post(new ApiCallbacks.FinishEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_SHOW_DIALOG_TIPS)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips");
            EventBusManager.getInstance().post(new ApiCallbacks.CancelEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_RISK_CONTROL)) {
            LogUtils.i(TAG, "================ERROR_RISK_CONTROL--SystemErrorShowDialogTips");
            EventBusManager.getInstance().post(new ApiCallbacks.CancelEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_RISK_CONTROL_VOICE_VERIFY)) {
            LogUtils.i(TAG, "================ERROR_RISK_CONTROL_VOICE_VERIFY--RiskControlError");
            EventBusManager.getInstance().post(new ApiCallbacks.ProgressEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_LOGIN_REGISTER_RISK_CONTROL_VOICE_VERIFY)) {
            LogUtils.i(TAG, "================ERROR_LOGIN_REGISTER_RISK_CONTROL_VOICE_VERIFY");
            //风控验证
            EventBusManager.getInstance().post(new ApiCallbacks.ServerErrorEvent(apiResponse));
        } else if (systemErrorEnum.equals(SystemErrorEnum.ERROR_GRAPHIC_VERIFY_CODE)) {
            LogUtils.i(TAG, "================ERROR_GRAPHIC_VERIFY_CODE");
            EventBusManager.getInstance().post(new ApiCallbacks.SuccessEvent(apiResponse));
        }
    }

    protected static void dealWithByAction(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Works like dealWithByCode but keyed on act; ACTION_TOAST shows a toast instead of
        // posting an event, and an unmatched action does nothing.
        ErrorActionEnum errorActionEnum = ErrorActionEnum.createWithCode(apiResponse.getAct());
        if (errorActionEnum.equals(ErrorActionEnum.ACTION_RE_LOGIN)) {
            LogUtils.i(TAG, "================SystemErrorTokenFailEvent ACTION_RE_LOGIN");
            EventBusManager.getInstance().post(new ApiCallbacks.RetryEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_CLOSE_APP)) {
            LogUtils.i(TAG, "================SystemErrorDangerousUserEvent ACTION_CLOSE_APP");
            EventBusManager.getInstance().post(new ApiCallbacks.EmptyEvent());
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_NEED_UPDATA_APP)) {
            LogUtils.i(TAG, "================SystemErrorUpdateAppEvent ACTION_NEED_UPDATA_APP");
            EventBusManager.getInstance().post(new ApiCallbacks.FinishEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_SHOW_DIALOG_TIPS)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_SHOW_DIALOG_TIPS");
            EventBusManager.getInstance().post(new ApiCallbacks.CancelEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_RISK_CONTROL)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_RISK_CONTROL");
            EventBusManager.getInstance().post(new ApiCallbacks.CancelEvent(apiResponse));
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_TOAST)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_TOAST");
            String msg = apiResponse.getResultmessage();
            // Unlike dealWithError, this path skips the code-range check, uses msg instead of
            // resultmessage, and also rejects the literal text "null".
            if (apiRequest.getApiInfo().isNeedTost() && !TextUtils.isEmpty(apiResponse.getMsg()) && !"null".equals(apiResponse.getMsg())) {
                ApiResponseHelper.toastFilter(apiRequest, apiResponse.getMsg(), ConfigManager.getContext());
            }
        } else if (errorActionEnum.equals(ErrorActionEnum.ACTION_RISK_CONTROL_VOICE_VERIFY)) {
            LogUtils.i(TAG, "================SystemErrorShowDialogTips ACTION_RISK_CONTROL_VOICE_VERIFY");
            EventBusManager.getInstance().post(new ApiCallbacks.ProgressEvent(apiResponse));
        }
    }

    protected static void toastFilter(ApiRequest request, String message, Context context) {
        // Filters run in order: the API whitelist, then the page blacklist, then the keyword
        // blacklist, then the Latin-letter check. Any exception, such as a null top activity or a
        // bad pattern, is caught below, and no toast is shown.
        try {
            //少数api名单优先于页面黑名单
            String api = request.getApiInfo().getUrl();
            boolean inApiWhitelist = false;
            if (apiToastFilterConfig != null) {
                List<String> apiWhitelist = apiToastFilterConfig.apiWhitelist;
                if (apiWhitelist != null) {
                    for (int i = 0; i < apiWhitelist.size(); i++) {
                        // This is a substring match on the URL: an entry "/order" matches
                        // ".../order/list". Being whitelisted skips only the page blacklist, not
                        // the later checks.
                        if (api.contains(apiWhitelist.get(i))) {
                            inApiWhitelist = true;
                            break;
                        }
                    }
                }

                if (!inApiWhitelist) {
                    Activity topActivity = AppManager.getAppManager().getTopActiveActivity();
                    List<String> pageBlacklist = apiToastFilterConfig.pageBlacklist;
                    if (pageBlacklist != null) {
                        for (int i = 0; i < pageBlacklist.size(); i++) {
                            // The top activity's fully qualified class name must equal the entry
                            // exactly.
                            if (topActivity.getClass().getName().equals(pageBlacklist.get(i))) {
                                return;
                            }
                        }
                    }
                }

                List<String> keywordBlacklist = apiToastFilterConfig.keywordBlacklist;
                if (keywordBlacklist != null) {
                    for (int i = 0; i < keywordBlacklist.size(); i++) {
                        // String.matches must match the whole message, so the entry "abc" blocks
                        // only "abc", while ".*abc.*" blocks "xabcx".
                        if (!TextUtils.isEmpty(keywordBlacklist.get(i)) && message.matches(keywordBlacklist.get(i))) {
                            return;
                        }
                    }
                }
            }

            /**
             * 当message是用英文编写的情况，暂时不提醒用户.
             * 此处将所有中英文混的字符串过滤.
             */
            if (message.matches(".*[a-zA-Z].*")) {
                return;
            }

            //上述过滤均未命中时，弹出提示.
            ToastUtils.showLong(message, context);
        } catch (Exception ignored) {
            // The stack trace is printed and the toast is skipped.
            ignored.printStackTrace();
        }
    }
}
