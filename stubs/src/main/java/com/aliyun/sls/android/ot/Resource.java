/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.ot;

import java.util.ArrayList;
import java.util.List;

/** What a span ran on (device, app, user): a list of attributes. */
public class Resource {
    public final List<Attribute> attributes = new ArrayList<>();

    public static Resource of(List<Attribute> attributes) {
        Resource resource = new Resource();
        if (attributes != null) {
            resource.attributes.addAll(attributes);
        }
        return resource;
    }

    public synchronized Resource merge(Resource other) {
        if (other != null && other != this) {
            attributes.addAll(other.attributes);
        }
        return this;
    }
}
