/*
 * Receives the OkHttp result for one request and moves it onto the main thread before any callback
 * runs. onResponse and onFailure run off the main thread. They read the body, parse code, act and
 * message, wrap the outcome with an AnalysisBean holding the arrival time, and send one of three
 * message kinds. handleMessage then unpacks the message on the main looper, posts EventBus events
 * and hands the response to ResponseDispatcher. Both sides share the callBack field: a cancelled
 * call clears it, after which a later response is closed without dispatch.
 */
package com.renmera.net.callbackwithtimestamp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.apihelper.ApiResponseHelper;
import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.callbackwithtimestamp.message.CommonExceptionMessage;
import com.renmera.net.callbackwithtimestamp.message.JsonFormatMessage;
import com.renmera.net.callbackwithtimestamp.message.RequestFailMessage;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Acts both as the OkHttp Callback and as a Handler on the main looper; each instance serves a
 * single request, since it stores that request's url and params.
 */
public class TimestampCallHandler extends Handler implements Callback {
    public static final String TAG = "e";

    /**
     * Nulled when the call is cancelled; onResponse and the failure case check it before use, and
     * ResponseDispatcher ignores a null callback.
     */
    private TimestampCallback callBack;
    private Request request;
    private ApiRequest apiRequest;
    private String url;
    private Object params;

    public TimestampCallHandler(TimestampCallback callBack, Request request, ApiRequest apiRequest) {
        // Binding to the main looper makes handleMessage, and so the callback calls it makes, run
        // on the UI thread whichever OkHttp thread delivered the result.
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.request = request;
        this.apiRequest = apiRequest;
        this.url = apiRequest.getApiInfo().getUrl();
        this.params = apiRequest.getDataParams();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        AnalysisBean analysisBean;
        // A cancelled call sends no message and clears callBack, so a response arriving afterwards
        // is dropped in onResponse.
        if (call.isCanceled()) {
            callBack = null;
        } else {
            RequestFailMessage requestFailMessage = new RequestFailMessage();
            ApiCallbacks.ErrorEvent errorEvent = new ApiCallbacks.ErrorEvent(apiRequest, null, e, url);
            analysisBean = new AnalysisBean();
            // The failure time is stamped here, on the network thread, before the hop to the main
            // thread.
            analysisBean.setResponseTimeStamp(System.currentTimeMillis());
            requestFailMessage.setAnalysisBean(analysisBean);
            requestFailMessage.setResquestFail(errorEvent);
            // What-code 7 is the failure kind matched in handleMessage; 4 and 6 below are the
            // parsed and unparsed reply kinds.
            obtainMessage(7, requestFailMessage).sendToTarget();
        }
        if (e != null) {
            LogUtils.i(TAG, "=======================onFailure e = " + e.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Taken first, so the timestamp reflects when the reply arrived rather than when parsing
        // finished.
        long endRequestTime = System.currentTimeMillis();
        LogUtils.d("API调用时间戳：", "API-->end:" + endRequestTime);
        AnalysisBean analysisBean = new AnalysisBean();
        analysisBean.setResponseTimeStamp(endRequestTime);

        if (callBack == null) {
            response.close();
            return;
        }
        int httpCode = response.code();
        String traceId = response.header("lk-traceid");
        String returnJsonStr;
        try {
            returnJsonStr = response.body().string();
        } catch (IOException e) {
            response.close();
            onFailure(call, e);
            return;
        }
        if (LogUtils.DEBUG) {
            LogUtils.i(TAG, "================request url " + url);
            if (params != null) {
                LogUtils.i(TAG, "================request param " + params.toString());
            }
            LogUtils.i(TAG, "================request callback: " + returnJsonStr);
        }
        try {
            // Defaults when a field is absent: code falls back to TOAST_NUM_MAX, act to -1 and the
            // message to empty.
            int code = ApiResponseHelper.TOAST_NUM_MAX;
            int act = -1;
            String errorMessage = "";
            try {
                JSONObject jsonObject = new JSONObject(returnJsonStr);
                if (jsonObject.opt("code") != null) {
                    code = jsonObject.optInt("code");
                }
                if (jsonObject.opt("act") != null) {
                    act = jsonObject.optInt("act");
                }
                if (jsonObject.opt("errorMessage") != null) {
                    errorMessage = jsonObject.optString("errorMessage");
                }
                // msg is read after errorMessage, so msg wins when both exist; for
                // {"errorMessage":"a","msg":"b"} the text becomes "b".
                if (jsonObject.opt("msg") != null) {
                    errorMessage = jsonObject.optString("msg");
                }
                TimestampApiResponse timestampApiResponse = ResponseDispatcher.getApiResponse(jsonObject, returnJsonStr, code, errorMessage, endRequestTime, act, traceId, httpCode);
                CommonExceptionMessage commonExceptionMessage = new CommonExceptionMessage();
                ApiCallbacks.ApiResultBase apiResultBase = new ApiCallbacks.ApiResultBase(apiRequest, timestampApiResponse);
                commonExceptionMessage.setCommonException(apiResultBase);
                commonExceptionMessage.setAnalysisBean(analysisBean);
                obtainMessage(4, commonExceptionMessage).sendToTarget();
            } catch (Exception jsonExpection) {
                TimestampApiResponse timestampApiResponse = ResponseDispatcher.getApiResponse(null, returnJsonStr, code, errorMessage, endRequestTime, act, traceId, httpCode);
                JsonFormatMessage jsonformatMessage = new JsonFormatMessage();
                jsonformatMessage.setExceptionJsonFormat(new ApiCallbacks.FailureEvent(apiRequest, timestampApiResponse, jsonExpection, url));
                jsonformatMessage.setAnalysisBean(analysisBean);
                obtainMessage(6, jsonformatMessage).sendToTarget();
                jsonExpection.printStackTrace();
            }
        } finally {
            // The finally closes the response on both the parsed and the unparsed path.
            LogUtils.i(TAG, "==============response close");
            response.close();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:
                if (msg.obj instanceof RequestFailMessage) {
                    RequestFailMessage requestMessage = (RequestFailMessage) msg.obj;
                    AnalysisBean analysisBean = requestMessage.getAnalysisBean();
                    long endRespontTime = analysisBean.getResponseTimeStamp();
                    ApiCallbacks.ErrorEvent errorEvent = requestMessage.getResquestFail();
                    if (errorEvent != null) {
                        // The no-network toast is shown in addition to the callback and the
                        // EventBus post, not instead of them.
                        if (!NetworkStatusHelper.hasNetworkAvailable()) {
                            ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~", ConfigManager.getContext());
                        }
                        if (callBack != null) {
                            callBack._onFailureWithResponseTimeStamp(apiRequest, callBack, request, analysisBean, errorEvent);
                        }
						// A fresh ErrorEvent is posted even when the callback was cleared, so
						// subscribers still see the failure.
						EventBusManager.getInstance().post(new ApiCallbacks.ErrorEvent(apiRequest, null, errorEvent.getException(), url));
                    }
                }
                break;
            case 4:
                if (msg.obj instanceof CommonExceptionMessage) {
                    CommonExceptionMessage commonException = (CommonExceptionMessage) msg.obj;
                    ApiCallbacks.ApiResultBase apiResultBase = commonException.getCommonException();
                    // Only TimestampApiResponse results are dispatched; any other response type is
                    // dropped without notice.
                    if (apiResultBase.getApiResponse() instanceof TimestampApiResponse) {
                        handleResult(apiResultBase, commonException.getAnalysisBean());
                    }
                }
                break;
            case 6:
                if (msg.obj instanceof JsonFormatMessage) {
                    JsonFormatMessage jsonformatMessage = (JsonFormatMessage) msg.obj;
                    ApiCallbacks.FailureEvent failureEvent = jsonformatMessage.getExceptionJsonFormat();
                    if (failureEvent != null) {
						EventBusManager.getInstance().post(failureEvent);
                        // An unparsed body usually still has act -1, so dealWithError takes its
                        // toast branch rather than the action handler.
                        ResponseDispatcher.dealWithError(callBack, apiRequest, failureEvent.getApiResponse(), jsonformatMessage.getAnalysisBean());
                    }
                }
                break;
        }
    }

    private void handleResult(ApiCallbacks.ApiResultBase apiResultBase, AnalysisBean analysisBean) {
        if (apiResultBase == null || apiResultBase.getApiResponse() == null) {
            return;
        }
        ApiResponse response = apiResultBase.getApiResponse();
        int code = response.getCode();
        // In debug builds, exceptions from dispatch are left uncaught so they surface. Release
        // builds post a TypedEvent and fall back to the error path.
        if (AppContextHolder.isDebug()) {
            dealWith(response, code, analysisBean);
        } else {
            try {
                dealWith(response, code, analysisBean);
            } catch (Exception e) {
                ApiCallbacks.TypedEvent event = new ApiCallbacks.TypedEvent(apiRequest, response, url, callBack.mType, e);
				EventBusManager.getInstance().post(event);
                // The fallback comes after a dispatch exception, so a callback whose success
                // method threw can then also receive an error call.
                ResponseDispatcher.dealWithError(callBack, apiRequest, response, analysisBean);
                e.printStackTrace();
            }
        }
    }

    private void dealWith(ApiResponse response, int code, AnalysisBean analysisBean) {
        //请求成功
        if (ResponseDispatcher.isSuccess(code)) {
            ResponseDispatcher.dealWithSuccess(callBack, apiRequest, response, analysisBean);
        } else if (ResponseDispatcher.isSystemError(code)) {
            ResponseDispatcher.dealWithSystemError(callBack, apiRequest, response, analysisBean);
        } else {
            ResponseDispatcher.dealWithError(callBack, apiRequest, response, analysisBean);
        }
    }
}
