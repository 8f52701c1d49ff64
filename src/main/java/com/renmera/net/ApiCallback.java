/*
 * Base class for typed request callbacks. The constructor records the result type. Each of the
 * three entry points, _onSuccess, _onError and _onFailure, runs an optional hook, then the
 * matching overridable handler, then onComplete. Subclasses choose the result type through the
 * generic argument on their direct superclass.
 */
package com.renmera.net;

import com.google.gson.internal.$Gson$Types;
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
 * Desc: 接口回调接口类处理请求回调
 */
public abstract class ApiCallback<T> {

    /**
     * Optional hook invoked before every outcome handler; it is null when the no-argument
     * constructor is used.
     */
    private Function3<ApiRequest, ApiResponse, ApiCallbacks.ApiResultBase, Unit> hookCallback;

    /**
     * Result type captured from the subclass's generic argument, for the code that turns the
     * response into T.
     */
    public Type mType;

    public ApiCallback() {
        mType = getSuperclassTypeParameter(getClass());
    }

    public ApiCallback(Function3<ApiRequest, ApiResponse, ApiCallbacks.ApiResultBase, Unit> postExecutedCallback) {
        this.hookCallback = postExecutedCallback;
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * 如果不传入泛型类型则默认为JSONObject
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        // Only the direct superclass is inspected. new ApiCallback<User>(){} yields User, but a
        // class that extends ApiCallback raw, or extends a further subclass, sees a plain Class
        // and falls back to JSONObject.
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return JSONObject.class;
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    /**
     * 请求成功回调
     */
    public void _onSuccess(ApiRequest request, ApiResponse apiResponse, T result) {
        if (this.hookCallback != null) {
            // The hook runs before onSuccess and receives null in its error slot on this path.
            this.hookCallback.invoke(request, apiResponse, null);
        }
        onSuccess(result);
        onComplete();
    }

    /**
     * 请求失败 包含服务端返回业务失败 和 请求失败的情况
     */
    public void _onError(ApiRequest request, ApiResponse apiResult) {
        if (this.hookCallback != null) {
            this.hookCallback.invoke(request, apiResult, null);
        }

        onError(apiResult);
        onComplete();
    }

    public void _onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request, ApiCallbacks.ApiResultBase error) {
        if (this.hookCallback != null) {
            // A transport failure has no response, so the hook gets null there and receives the
            // error object instead.
            this.hookCallback.invoke(apiRequest, null ,error);
        }

        onFailure(apiRequest, apiCallback, request);
        // On all three paths onComplete runs last, after the specific handler.
        onComplete();
    }

    /**
     * 所有业务请求完成之后 会回调该方法  onComplete 会在 onError 或者 onSuccess  调用之后回调
     */
    public void onComplete() {
        // 子类按需重写
    }

    /**
     * 业务请求成功 该方法回调 业务请求成功 并且 业务返回结果success=&quot;true&quot; 回调该方法
     */
    public abstract void onSuccess(T result);

    /**
     * 请求失败或者业务失败 该方法回调
     * 1. 业务请求失败 则该方法回调
     * 2. 业务请求成功 但是 业务里面的success 的返回值为 false ,则该方法回调
     */
    public void onError(ApiResponse apiResult) {
        // 子类按需重写
    }

    public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
        // 子类按需重写
    }

}
