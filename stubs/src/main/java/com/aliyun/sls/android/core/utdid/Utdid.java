/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.core.utdid;

import android.content.Context;

/** The device id sent with every span. */
public final class Utdid {
    private static final Utdid INSTANCE = new Utdid();
    private volatile String utdid;

    public static Utdid getInstance() {
        return INSTANCE;
    }

    public void setUtdid(Context context, String utdid) {
        this.utdid = utdid;
    }

    public String getUtdid(Context context) {
        return utdid;
    }
}
