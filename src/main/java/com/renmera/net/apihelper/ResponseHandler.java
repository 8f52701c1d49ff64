/*
 * Receives OkHttp results on the call's background thread, turns them into events and hands them
 * to the main thread through Handler messages. onResponse syncs the app clock from the Date header
 * and reads the body once. It parses code, act, errorMessage, msg and isMandatoryUpdate into an
 * ApiResponse, then posts what 4, or what 6 if parsing throws; onFailure posts what 7.
 * handleMessage then runs on the main looper, calling the ApiCallback and posting to EventBus.
 * callBack is shared between the two threads: onFailure clears it for a cancelled call, and
 * onResponse then closes the response and returns early.
 */
package com.renmera.net.apihelper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.event.ApiCallbacks.ApiResultBase;
import com.renmera.net.event.ApiCallbacks.ErrorEvent;
import com.renmera.net.event.ApiCallbacks.FailureEvent;
import com.renmera.net.event.ApiCallbacks.TypedEvent;
import com.renmera.sdk.common.config.ConfigManager;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.network.NetworkStatusHelper;
import com.renmera.sdk.common.time.ServerClock;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 网络请求的结果回调：解析接口返回结果，并在主线程分发给回调和eventBus
 *
 */
public class ResponseHandler extends Handler implements Callback {

    public static final String TAG = "a";
    /**
     * Set to null once the call is cancelled; onResponse and the what 7 branch check it before
     * calling back.
     */
    protected ApiCallback callBack;

    protected Request request;

    protected String url;

    protected ApiRequest apiRequest;

    protected Object params;



    public ResponseHandler(ApiCallback callBack, Request request, ApiRequest apiRequest) {
        // Bound to the main looper so handleMessage, and with it every callback and EventBus post,
        // runs on the main thread whatever thread OkHttp calls from.
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.request = request;
        this.apiRequest = apiRequest;
        // url and params are captured once here for logging and for the events built later.
        url = apiRequest.getApiInfo().getUrl();
        params = apiRequest.getDataParams();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call gets no message and no callback, and clearing callBack also stops a
        // later onResponse from reaching the callback.
        if (call.isCanceled()) {// 请求已取消，不再回调
            callBack = null;
        } else {
            ErrorEvent errorEvent = new ErrorEvent(apiRequest, null, e, url);
            // Message codes: 7 is a transport error, 4 a parsed response and 6 a body that could
            // not be parsed; handleMessage switches on these values.
            obtainMessage(7, errorEvent).sendToTarget();
        }
        if (e != null) {
            LogUtils.i(TAG, "=======================onFailure e = " + e.getMessage());
        }
    }


    /**
     * 请求回调response的body
     *
     * @param call OKhttp call.
     * @param response OKhttp response.
     * @throws IOException
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // 这里把后端服务器返回的时间同步为App时间
        if (response != null) {
            boolean isServer = false;
            Request okRequest = response.request();
            if (okRequest != null && okRequest.url() != null && okRequest.url().host() != null) {
                String requestHost = okRequest.url().host();
                // Responses from these two hosts are skipped, so their Date header never moves the
                // clock.
                if ("cdn.fitapp.example".equalsIgnoreCase(requestHost) || "img.fitapp.example".equalsIgnoreCase(requestHost)) {
                    isServer = true;
                }
            }
            if (!isServer) {
                String date = response.header("Date");
                if (!TextUtils.isEmpty(date)) {
                    try {
                        long serverTime = ServerClock.parseHttpHeaderDate(date);
                        // Only hosts ending with this suffix sync the clock. A malformed Date
                        // header is caught and only printed, so the response is still processed.
                        if (okRequest.url().host().endsWith("fitapp.example")) {
                            ServerClock.syncTime(serverTime);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // After a cancel nobody listens, so the response is just closed to free the connection.
        if (callBack == null) {
            response.close();
            return ;
        }

        if (response.body() == null) {
            return ;
        }


        /**
         * 获取接口返回码，构造请求回调内容
         **/
        int responseCode = response.code();

        String logId = response.header("lk-traceid");
        String bodyStr;
        try {
            // string() reads the whole body, which can be consumed only once, so bodyStr is reused
            // for logging, parsing and the fallback response. A read error is routed through
            // onFailure and reaches the caller as a what 7 error.
            bodyStr = response.body().string();
        } catch (IOException e) {
            response.close();
            onFailure(call, e);
            return ;
        }

        if (LogUtils.DEBUG) {
            String debugInfo = apiRequest.getApiInfo().getUrlPackageMap() == null ? "": apiRequest.getApiInfo().getUrlPackageMap()+"";
            LogUtils.i(TAG, "================request url \n "+url+debugInfo);
            if (params != null) {
                String paramStr = params.toString();
                LogUtils.i(TAG, "================request param \n"+paramStr);
            }
            LogUtils.i(TAG, "================request callback:  \n"+bodyStr);
        }

        // Defaults stand when the JSON lacks a key: code keeps ApiResponseHelper.TOAST_NUM_MAX,
        // act stays -1 and the strings stay empty. opt returns null only for an absent key, so
        // presence decides whether a field is read.
        int code = ApiResponseHelper.TOAST_NUM_MAX;
        String content = "";
        String errorMessage = "";
        int act = -1;
        String isMandatoryUpdate = "";
        try {
            JSONObject responseObj = new JSONObject(bodyStr);
            //errorCode
            if (responseObj.opt("code") != null) {
                code = responseObj.optInt("code");// 接口返回错误码进行统一操作
            }
            if (responseObj.opt("act") != null) {
                act = responseObj.optInt("act");
            }
            if (responseObj.opt("errorMessage") != null) {
                errorMessage = responseObj.optString("errorMessage");
            }

            if (responseObj.opt("msg") != null) {
                content = responseObj.optString("msg");
            }

            if (responseObj.opt("isMandatoryUpdate") != null) { // 强制升级
                isMandatoryUpdate = responseObj.optString("isMandatoryUpdate");
            }


            ApiResponse apiResponseResult = null;
            // A non-empty isMandatoryUpdate selects the overload that takes it, and that overload
            // is not given errorMessage.
            if (StringUtils.isEmpty(isMandatoryUpdate)) {
                apiResponseResult = ApiResponseHelper.getApiResponse(responseObj, bodyStr, code, content, errorMessage, act, logId, responseCode);
            } else {
                apiResponseResult = ApiResponseHelper.getApiResponse(responseObj, bodyStr, code, content, act, isMandatoryUpdate, logId, responseCode);
            }

            ApiResultBase resultBase = new ApiResultBase(apiRequest, apiResponseResult);
            Message msg = obtainMessage(4, resultBase);
            msg.sendToTarget();
        } catch (Exception e) {
            // 解析失败，自行构造一个响应
            ApiResponse apiResponse = ApiResponseHelper.getApiResponse(null, bodyStr, code, content, act, logId, responseCode);
            // 请求之后的统一eventBus
            FailureEvent failureEvent = new FailureEvent(apiRequest, apiResponse, e, url);
            // Any exception in the try lands here, such as a non-JSON body or a failure inside
            // getApiResponse. The response is then built without a JSON object but keeps the
            // values parsed before the failure.
            obtainMessage(6, failureEvent).sendToTarget();
            e.printStackTrace();
        } finally {
            LogUtils.i(TAG, "==============response close");
            // Runs on every path through the parse, so the response is closed whether what 4 or
            // what 6 was sent.
            response.close();
        }
    }



    /**
     * 处理Handler发来的消息
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 7:// only error;
                ErrorEvent errorEvent = (ErrorEvent) msg.obj;
                if (errorEvent != null) {
                    // The shared no-network toast is shown only when no network is available;
                    // other transport errors give no toast.
                    if (!NetworkStatusHelper.hasNetworkAvailable()) {
                        //如果没有网络
                        ToastUtils.showLong("啊哦，网络出问题了，请检查您的网络连接~", ConfigManager.getContext());// 网络错误是显示一种公共的
                    }
                    if (callBack != null) {
                        callBack._onFailure(apiRequest, callBack, request, errorEvent);
                    }
                    // EventBus gets a new ErrorEvent carrying the same request, exception and url,
                    // separate from the instance passed to the callback.
                    ErrorEvent errorEventResult = new ErrorEvent(apiRequest, null, errorEvent.getException(), url);
                    EventBusManager.getInstance().post(errorEventResult);
                }
                break;
            case 4:// callBack + 包含 response
                handleResult((ApiResultBase) msg.obj);
                break;
            case 6:// 解析失败：通过eventBus分发，并按错误回调
                FailureEvent failureEvent = (FailureEvent) msg.obj;
                if (failureEvent != null) {
                    // The event is posted before the error callback runs.
                    EventBusManager.getInstance().post(failureEvent);
                    ApiResponseHelper.dealWithError(callBack, apiRequest, failureEvent.getApiResponse());
                }
                break;
            default:
                break;
        }

    }


    private void handleResult(ApiResultBase apiResultBase) {
        // A message without an ApiResponse is dropped with no callback and no event.
        if (apiResultBase == null || apiResultBase.getApiResponse() == null) {
            return;
        }

        ApiResponse apiResponse = apiResultBase.getApiResponse();
        int errorCode = apiResponse.getCode();
        try {
            // An exception thrown by callback code inside dealWith is caught here. A TypedEvent is
            // posted and dealWithError is called, so a callback that fails while handling success
            // then also goes down the error path.
            dealWith(apiResponse, errorCode);
        } catch (Exception e) {
            // 回调处理出错：通过eventBus分发，并按错误回调
            TypedEvent typedEvent = new TypedEvent(apiRequest, apiResponse, url, callBack.mType, e);
            EventBusManager.getInstance().post(typedEvent);
            ApiResponseHelper.dealWithError(callBack, apiRequest, apiResponse);
            e.printStackTrace();
        }
    }

    protected void dealWith(ApiResponse apiResponse, int errorCode) {
        // Success is tested first, then system error codes, and every other code is treated as a
        // business error; subclasses can override this to route codes differently.
        if (ApiResponseHelper.isSuccess(errorCode)) {
            ApiResponseHelper.dealWithSuccess(callBack, apiRequest, apiResponse);
        } else if (ApiResponseHelper.isSystemError(errorCode)) {
            ApiResponseHelper.dealWithSystemError(callBack, apiRequest, apiResponse);
        } else {
            ApiResponseHelper.dealWithError(callBack, apiRequest, apiResponse);
        }
    }
}
