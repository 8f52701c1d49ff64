/*
 * Turns a parsed server reply into a TimestampApiResponse and routes it to a TimestampCallback,
 * passing the same AnalysisBean along so the callback sees the response time. The handler builds
 * the response with getApiResponse. On the main thread it then picks dealWithSuccess,
 * dealWithSystemError or dealWithError from the result code. The two error paths first run the
 * inherited action or code handling, or show a toast, and then call the callback's error method.
 * All three dispatch methods return without doing anything when the callback or response is null.
 */
package com.renmera.net.callbackwithtimestamp;

import android.text.TextUtils;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.apihelper.ApiResponseHelper;
import com.renmera.sdk.common.core.json.JsonUtils;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理请求结果帮助类
 */
public class ResponseDispatcher extends ApiResponseHelper {
    /**
     * Copies the given values into a new response. errorMessage is stored as both msg and
     * resultmessage, so dealWithError's getResultmessage reads the same text. jsonObject is null
     * when the body did not parse.
     */
    public static TimestampApiResponse getApiResponse(JSONObject jsonObject,
                                                      String returnJsonStr,
                                                      int code,
                                                      String errorMessage,
                                                      long responseTimeStamp,
                                                      int act,
                                                      String traceId,
                                                      int status) {
        TimestampApiResponse timestampApiResponse = new TimestampApiResponse();
        timestampApiResponse.setStrData(returnJsonStr);
        timestampApiResponse.setData(jsonObject);
        timestampApiResponse.setCode(code);
        timestampApiResponse.setMsg(errorMessage);
        timestampApiResponse.setAct(act);
        timestampApiResponse.setResultmessage(errorMessage);
        timestampApiResponse.setResponseTimeStamp(responseTimeStamp);
        timestampApiResponse.setTraceId(traceId);
        timestampApiResponse.setStatus(status);
        return timestampApiResponse;
    }
    public static void dealWithSuccess(TimestampCallback callback, ApiRequest request,
                                       ApiResponse response, AnalysisBean analysisBean) {
        if (callback == null || response == null) {
            return;
        }
        String strData = response.getStrData();
        // An empty body returns here without a success or error call, so the caller gets no
        // callback at all.
        if (TextUtils.isEmpty(strData)) {
            return;
        }
        // String receives the raw text, JSONObject re-parses strData, and any other type goes
        // through JsonUtils.deserialize. A JSONException is logged and reported through the error
        // callback.
        if (callback.mType == String.class) {
            callback._onSuccessWithResponseTimeStamp(request, response, strData, analysisBean);
        } else if (callback.mType == JSONObject.class) {
            try {
                JSONObject result = new JSONObject(strData);
                callback._onSuccessWithResponseTimeStamp(request, response, result, analysisBean);
            } catch (JSONException e) {
                LogUtils.e("ApiResponseHelper", "=============dealWithSuccess ex = " + e);
                callback._onErrorWithResponseTimeStamp(request, response, analysisBean);
            }
        } else {
            // Any other mType is deserialized by JsonUtils; its exceptions are not caught here and
            // reach handleResult in the handler.
            Object result = JsonUtils.deserialize(strData, callback.mType);
            callback._onSuccessWithResponseTimeStamp(request, response, result, analysisBean);
        }
    }

    public static void dealWithSystemError(TimestampCallback callback, ApiRequest request,
                                           ApiResponse response, AnalysisBean analysisBean) {
        if (callback == null || response == null) {
            return;
        }
        // A positive act goes to the action handler, and zero or negative goes to the code
        // handler; dealWithError instead sends act 0 to the action path.
        if (response.getAct() > 0) {
            dealWithByAction(request, response);
        } else {
            dealWithByCode(response);
        }
        callback._onErrorWithResponseTimeStamp(request, response, analysisBean);
    }

    public static void dealWithError(TimestampCallback callback, ApiRequest request,
                                     ApiResponse response, AnalysisBean analysisBean) {
        if (callback == null || response == null) {
            return;
        }
        // An act of zero or more is handled as an action. The handler's default of -1 (no act
        // field) reaches the toast branch instead, where request must be non-null because its
        // ApiInfo is read.
        if (response.getAct() >= 0) {
            dealWithByAction(request, response);
        } else {
            int code = response.getCode();
            String errorMessage = response.getResultmessage();
            // The toast needs all three conditions: the API opted in, needShowTost accepts the
            // code, and the message is non-empty. An unparsed body keeps errorMessage "" and so
            // never shows a toast.
            if (request.getApiInfo().isNeedTost() && needShowTost(code) && !TextUtils.isEmpty(errorMessage)) {
                ToastUtils.showLong(errorMessage, ConfigManager.getContext());
            }
        }
        callback._onErrorWithResponseTimeStamp(request, response, analysisBean);
    }
}
