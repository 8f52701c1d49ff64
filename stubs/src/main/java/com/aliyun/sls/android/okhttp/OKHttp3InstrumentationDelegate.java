/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.okhttp;

import com.aliyun.sls.android.ot.Span;

import java.util.Map;

import okhttp3.Request;

/** The app's say in the OkHttp instrumentation: which requests, the span's name, extra headers, the span's last touches. */
public interface OKHttp3InstrumentationDelegate {
    boolean shouldInstrument(Request request);

    String nameSpan(Request request);

    Map<String, String> injectCustomHeaders(Request request);

    void customizeSpan(Request request, Span span);
}
