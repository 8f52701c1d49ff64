/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.core.configuration;

/** The STS credentials the logs and traces are sent with, and where traces go. */
public class Credentials {
    public String accessKeyId;
    public String accessKeySecret;
    public String securityToken;
    public TracerCredentials traceCredentials;

    /** Creates (and keeps) this credentials' trace target, for the caller to fill in. */
    public TracerCredentials createTraceCredentials() {
        traceCredentials = new TracerCredentials();
        return traceCredentials;
    }

    public static class TracerCredentials {
        public String endpoint;
        public String project;
        public String logstore;
        public String instanceId;
    }
}
