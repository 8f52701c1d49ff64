/*
 * Base callback for timestamped requests. Each constructor records the subclass's generic argument
 * in mType, which tells the caller how to parse the body. The underscore methods are what the
 * network layer calls. Each one first passes the optional hook the request and the response or
 * failure result, then calls the matching overridable handler, then onComplete, so onComplete
 * follows every outcome. Only onSuccessWithResponseTimeStamp must be overridden.
 */
package com.renmera.net.callbackwithtimestamp;

import com.google.gson.internal.$Gson$Types;
import com.renmera.net.NetTagSource;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.event.ApiCallbacks;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * des: 网络请求回调封装
 */
public abstract class TimestampCallback<T> {

    public Type mType;
    private Function3<ApiRequest, ApiResponse, ApiCallbacks.ApiResultBase, Unit> hookCallback;
    private NetTagSource netTag;

    public TimestampCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Sets the hook only; netTag stays null.
     */
    public TimestampCallback(Function3<ApiRequest, ApiResponse, ApiCallbacks.ApiResultBase, Unit> callback) {
        hookCallback = callback;
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * The request made for this callback carries the tag (NetTagSource.instrument), so it goes through the call
     * factory of the registered source of that type (NetClient), e.g. a traced one.
     */
    public TimestampCallback(NetTagSource netTag) {
        this.netTag = netTag;
        mType = getSuperclassTypeParameter(getClass());
    }

    public NetTagSource getNetTag() {
        return netTag;
    }

    /**
     * Only the direct superclass is inspected. A raw or non-generic parent gives JSONObject, while
     * for an anonymous TimestampCallback<List<Foo>> it gives a canonical List<Foo> type.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return JSONObject.class;
        }
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccessWithResponseTimeStamp(T data, AnalysisBean analysisBean);

    public void onErrorWithResponseTimeStamp(ApiResponse response, AnalysisBean analysisBean) {
    }

    public void onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback callback, Request failure, AnalysisBean analysisBean) {
    }

    public void onComplete() {
    }

    public void _onSuccessWithResponseTimeStamp(ApiRequest request, ApiResponse response, T data, AnalysisBean analysisBean) {
        if (hookCallback != null) {
            // On success and error the hook gets a null result object, and on failure it gets a
            // null response; it always runs before the subclass handler.
            hookCallback.invoke(request, response, null);
        }
        onSuccessWithResponseTimeStamp(data, analysisBean);
        onComplete();
    }

    public void _onErrorWithResponseTimeStamp(ApiRequest request, ApiResponse apiResponse, AnalysisBean analysisBean) {
        if (hookCallback != null) {
            hookCallback.invoke(request, apiResponse, null);
        }
        onErrorWithResponseTimeStamp(apiResponse, analysisBean);
        onComplete();
    }

    public void _onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback callback, Request failure, AnalysisBean analysisBean, ApiCallbacks.ApiResultBase apiResultBase) {
        if (hookCallback != null) {
            hookCallback.invoke(request, null, apiResultBase);
        }
        onFailureWithResponseTimeStamp(request, callback, failure, analysisBean);
        onComplete();
    }
}
