/*
 * OkHttp interceptor that wraps every response body in a ProgressResponseBody, which reports
 * download progress to a listener registered under the request's full URL string. Callers register
 * with addListener before the request and remove the entry with removeListener; the interceptor
 * itself never removes entries.
 */
package com.common.business.imageload.okhttp;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressInterceptor implements Interceptor {

    static final Map<String, ProgressListener> LISTENER_MAP = Collections.synchronizedMap(new HashMap<>());

    public static void addListener(String key, ProgressListener listener) {
        LISTENER_MAP.put(key, listener);
    }

    public static void removeListener(String key) {
        LISTENER_MAP.remove(key);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 1、获取request对象
        Request request = chain.request();
        // 2、获取response对象
        Response response = chain.proceed(request);
        // 3、将请求url作为从map取监听器的key
        String key = request.url().toString();
        // The listener is looked up by the exact URL string once, when the wrapper is built.
        ResponseBody body = response.body();
        // 4、进行原响应体读取的监听，将key和监听器传入创建新响应返回即可
        return response.newBuilder()
                .body(new ProgressResponseBody(key, body))
                .build();
    }
}
