package com.renmera.net.http;

import com.google.gson.Gson;
import com.renmera.net.ApiCallback;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.factory.ApiFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import okhttp3.Call;
import okhttp3.Request;

/**
 * The HTTP layer as RxJava: each call sends its request through ApiFactory and emits the whole
 * response body parsed into the given type, whatever its business code (callers decide what the
 * code means); a request that gets no response ends in an IOException. Disposing cancels the call.
 */
public class ApiExecutor {
    private static final ApiExecutor INSTANCE = new ApiExecutor();
    private static final Gson GSON = new Gson();

    public static ApiExecutor getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> post(ApiInfo apiInfo, Map<String, Object> params, Class<T> type) {
        return Observable.create(emitter -> {
            Call call = ApiFactory.getInstance().post(apiInfo, params, callback(emitter, type));
            emitter.setCancellable(call::cancel);
        });
    }

    public <T> Observable<T> get(ApiInfo apiInfo, Map<String, Object> params, Class<T> type) {
        return Observable.create(emitter -> {
            HashMap<String, Object> query = params == null ? null : new HashMap<>(params);
            Call call = ApiFactory.getInstance().get(apiInfo, query, callback(emitter, type));
            emitter.setCancellable(call::cancel);
        });
    }

    private static <T> ApiCallback<String> callback(ObservableEmitter<T> emitter, Class<T> type) {
        return new ApiCallback<String>() {
            @Override
            public void onSuccess(String body) {
                deliver(emitter, body, type);
            }

            @Override
            public void onError(ApiResponse apiResult) {
                deliver(emitter, apiResult == null ? null : apiResult.getStrData(), type);
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, Request request) {
                emitter.tryOnError(new IOException("request failed: " + (request == null ? "" : request.url())));
            }
        };
    }

    private static <T> void deliver(ObservableEmitter<T> emitter, String body, Class<T> type) {
        T value = body == null || body.isEmpty() ? null : GSON.fromJson(body, type);
        if (value == null) {
            emitter.tryOnError(new IOException("empty response"));
            return;
        }
        emitter.onNext(value);
        emitter.onComplete();
    }
}
