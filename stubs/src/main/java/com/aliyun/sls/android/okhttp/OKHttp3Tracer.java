/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.okhttp;

import com.aliyun.sls.android.ot.Span;
import com.aliyun.sls.android.ot.SpanKind;
import com.aliyun.sls.android.ot.Attribute;
import com.aliyun.sls.android.trace.Tracer;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp instrumentation: a call made through newCallFactory runs in a client span (method, url, host, status code,
 * and the body when captureResponse is on); the delegate chooses the requests, names the span, adds headers and
 * finishes the span before it ends. The W3C traceparent header carries the span to the server.
 */
public final class OKHttp3Tracer {
    private static final long MAX_CAPTURED_BODY = 1024 * 1024;
    private static volatile OKHttp3InstrumentationDelegate delegate;
    private static volatile OkHttp3Configuration configuration = new OkHttp3Configuration();

    private OKHttp3Tracer() {
    }

    public static void registerOKHttp3InstrumentationDelegate(OKHttp3InstrumentationDelegate instrumentationDelegate) {
        delegate = instrumentationDelegate;
    }

    public static void updateOkHttp3Configuration(OkHttp3Configuration okHttp3Configuration) {
        if (okHttp3Configuration != null) {
            configuration = okHttp3Configuration;
        }
    }

    /** A call factory on client's connections and interceptors, with the tracing interceptor last. */
    public static Call.Factory newCallFactory(OkHttpClient client) {
        return client.newBuilder().addInterceptor(new TracingInterceptor()).build();
    }

    static final class TracingInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            OKHttp3InstrumentationDelegate d = delegate;
            if (d != null && !d.shouldInstrument(request)) {
                return chain.proceed(request);
            }
            String name = d == null ? null : d.nameSpan(request);
            Span span = Tracer.spanBuilder(name != null ? name : "HTTP " + request.method()).build();
            span.setKind(SpanKind.CLIENT).setHost(request.url().host());
            span.getAttribute().add(Attribute.of("http.method", request.method()));
            span.getAttribute().add(Attribute.of("http.url", request.url().toString()));
            span.getAttribute().add(Attribute.of("http.host", request.url().host()));
            Request.Builder builder = request.newBuilder()
                    .header("traceparent", "00-" + span.getTraceId() + "-" + span.getSpanId() + "-01");
            Map<String, String> headers = d == null ? null : d.injectCustomHeaders(request);
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    builder.header(e.getKey(), e.getValue());
                }
            }
            Response response;
            try {
                response = chain.proceed(builder.build());
            } catch (IOException | RuntimeException e) {
                span.setStatus(Span.StatusCode.ERROR).setStatusMessage(e.toString());
                span.end();
                throw e;
            }
            span.getAttribute().add(Attribute.of("http.status_code", String.valueOf(response.code())));
            if (configuration.captureResponse && response.body() != null) {
                span.getAttribute().add(Attribute.of("http.response.body", response.peekBody(MAX_CAPTURED_BODY).string()));
            }
            if (d != null) {
                d.customizeSpan(request, span);
            }
            span.end();
            return response;
        }
    }
}
