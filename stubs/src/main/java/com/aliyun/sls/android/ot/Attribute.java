/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.ot;

/** One key/value pair of a span or a resource. */
public class Attribute {
    public final String key;
    public final Object value;

    private Attribute(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static Attribute of(String key, Object value) {
        return new Attribute(key, value);
    }
}
