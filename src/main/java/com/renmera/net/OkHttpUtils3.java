/*
 * Builds OkHttp requests from ApiRequest objects and enqueues them on the shared client from
 * NetConfig, passing results to ResponseHandler, to TimestampCallHandler or to a raw Callback. The
 * request builder comes from the overridable getOkHttpRequestHelper, so subclasses can change how
 * requests and their headers are formed. The call field holds only the most recently created Call,
 * and getCall and cancel act on that one.
 */
package com.renmera.net;

import com.renmera.net.api.ApiRequest;
import com.renmera.net.apihelper.ResponseHandler;
import com.renmera.net.callbackwithtimestamp.TimestampCallHandler;
import com.renmera.net.callbackwithtimestamp.TimestampCallback;
import com.renmera.net.request.RequestBuilder;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils3 {

    public static final String TAG = "OkHttpUtils3";

    protected OkHttpClient okHttpClient;

    protected Call call;


    public static OkHttpUtils3 getInstance() {
        // Returns a new object on each call rather than a shared one; only the OkHttpClient
        // underneath is shared.
        return new OkHttpUtils3();
    }

    protected OkHttpUtils3() {
        okHttpClient = NetConfig.getOkHttpClientInstance();

    }


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 第三方的地址的GET请求
     */
    public void getThirdPart(ApiRequest apiRequest, Callback fcallback) {
        // A null request does nothing and leaves the previous call in place.
        if (apiRequest != null) {
            Request request = getOkHttpRequestHelper().buildGetRequest(apiRequest);
            call = okHttpClient.newCall(request);
            if (!call.isExecuted()) {
                call.enqueue(fcallback);
            }
        }
    }

    /**
     * Creates a fresh builder for each request; subclasses override this to swap the building
     * strategy.
     */
    protected RequestBuilder getOkHttpRequestHelper() {
        return new RequestBuilder();
    }

    public void get(ApiRequest apiRequest, ApiCallback apiCallback) {
        if (apiRequest != null) {
            Request request = getOkHttpRequestHelper().buildGetRequest(apiRequest);
            deliveryResult(apiRequest, apiCallback, request);
        }
    }

    public void post(ApiRequest apiRequest, ApiCallback apiCallback) {
        if (apiRequest != null) {
            Request request = getOkHttpRequestHelper().buildPostRequest(apiRequest);
            deliveryResult(apiRequest, apiCallback, request);
        }
    }

    public void postWithResponseTime(ApiRequest apiRequest, TimestampCallback callback) {
        if (apiRequest != null) {
            Request request = getOkHttpRequestHelper().buildPostRequest(apiRequest);
            // When a net tag is present it may replace the request, so the call is built from the
            // instrumented request.
            if (callback != null && callback.getNetTag() != null) {
                request = callback.getNetTag().instrument(request);
            }
            // Kept in both a local variable and the field, so that cancel can reach it later.
            Call call = NetClient.newCall(okHttpClient, request);
            this.call = call;
            if (!call.isExecuted()) {
                call.enqueue(new TimestampCallHandler(callback, request, apiRequest));
            }
        }
    }

    public void updateFile(ApiRequest apiRequest, String imgType, List<File> fileList, ApiCallback apiCallback) {
        if (apiRequest != null) {
            // The upload goes through the instance's shared client, so its timeouts and
            // interceptors apply here as well.
            MediaType mediaType = MediaType.parse(imgType);
            MultipartBody.Builder requestBody = new MultipartBody.Builder();
            Map<String, String> mapParams = apiRequest.getDataParams();
            // Form fields are added before any file parts; keys and values are concatenated with
            // "", so a null value is sent as the text "null".
            if (mapParams != null && mapParams.size() > 0) {
                Iterator iterator = mapParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    requestBody.addFormDataPart("" + entry.getKey(), "" + entry.getValue());
                }
            }
            // Every file uses the single media type parsed from imgType, and its file name serves
            // as both field name and filename; fileList must not be null.
            for (File file : fileList) {
                requestBody.addFormDataPart(file.getName(), file.getName(), RequestBody.create(mediaType, file));
            }
            RequestBody requestBuild = requestBody.build();
            String url = apiRequest.getApiInfo().getUrl();
            Request.Builder builder = new Request.Builder().url(url).post(requestBuild);
            // The request builder applies headers as it does for other requests, but the body here
            // is multipart.
            getOkHttpRequestHelper().addHeader(builder, apiRequest);
            Request request = builder.build();
            deliveryResult(apiRequest, apiCallback, request);
        }
    }


    public void deliveryResult(final ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
        // Every ApiCallback-based request ends here; ResponseHandler receives the callback plus
        // both request forms so it can report the outcome.
        Call call = NetClient.newCall(okHttpClient, request);
        this.call = call;
        if (!call.isExecuted()) {
            call.enqueue(new ResponseHandler(apiCallback, request, apiRequest));
        }
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public Call getCall() {
        return call;
    }
}
