/*
 * Stand-in for the Aliyun Log Service (SLS) Android SDK, newer generation (com.aliyun.sls.android.core/ot/okhttp/trace),
 * which no registry serves: the members the app calls. Spans are kept with name, kind, ids, times, status, attributes
 * and resource; the OkHttp instrumentation wraps a call in a span; ended spans are posted to the configured
 * endpoint as a log group (see SLSAndroid).
 */
package com.aliyun.sls.android.core;

import android.content.Context;

import com.aliyun.sls.android.core.configuration.Configuration;
import com.aliyun.sls.android.core.configuration.Credentials;
import com.aliyun.sls.android.core.configuration.UserInfo;
import com.aliyun.sls.android.core.utdid.Utdid;
import com.aliyun.sls.android.ot.Attribute;
import com.aliyun.sls.android.ot.Span;
import com.aliyun.sls.android.sdk.LogClient;
import com.aliyun.sls.android.sdk.LogException;
import com.aliyun.sls.android.sdk.core.auth.StsTokenCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.model.Log;
import com.aliyun.sls.android.sdk.model.LogGroup;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;
import com.aliyun.sls.android.trace.Tracer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's entry. With enableTracer each ended span goes, with env, user, device id and extras in its resource,
 * as one log to {endpoint}/logstores/{logstore}/shards/lb of the trace credentials' project (through LogClient).
 */
public final class SLSAndroid {

    public interface OptionConfiguration {
        void onConfiguration(Configuration configuration);
    }

    private static final Map<String, String> EXTRAS = new ConcurrentHashMap<>();
    private static volatile Context context;
    private static volatile Configuration configuration;
    private static volatile Credentials credentials;
    private static volatile LogClient logClient;

    private SLSAndroid() {
    }

    public static boolean initialize(Context appContext, Credentials creds, OptionConfiguration option) {
        Configuration conf = new Configuration();
        if (option != null) {
            option.onConfiguration(conf);
        }
        context = appContext;
        configuration = conf;
        setCredentials(creds);
        Tracer.setExporter(conf.enableTracer ? new Span.EndListener() {
            @Override
            public void onEnd(Span span) {
                export(span);
            }
        } : null);
        return true;
    }

    /** New credentials; a set without a trace target keeps the one before. */
    public static void setCredentials(Credentials creds) {
        if (creds == null || (creds == credentials && logClient != null)) {
            return;
        }
        Credentials old = credentials;
        if (creds.traceCredentials == null && old != null) {
            creds.traceCredentials = old.traceCredentials;
        }
        credentials = creds;
        Credentials.TracerCredentials target = creds.traceCredentials;
        logClient = target == null || target.endpoint == null ? null : new LogClient(context, target.endpoint,
                new StsTokenCredentialProvider(creds.accessKeyId, creds.accessKeySecret, creds.securityToken), null);
    }

    public static void setExtra(String key, String value) {
        if (key != null) {
            if (value == null) {
                EXTRAS.remove(key);
            } else {
                EXTRAS.put(key, value);
            }
        }
    }

    static void export(Span span) {
        Configuration conf = configuration;
        Credentials creds = credentials;
        LogClient client = logClient;
        if (conf == null || creds == null || client == null) {
            return;
        }
        Credentials.TracerCredentials target = creds.traceCredentials;
        span.getResource().attributes.add(Attribute.of("env", conf.env));
        span.getResource().attributes.add(Attribute.of("device.id", Utdid.getInstance().getUtdid(context)));
        span.getResource().attributes.add(Attribute.of("instance.id", target.instanceId));
        UserInfo user = conf.userInfo;
        if (user != null) {
            synchronized (user) {
                span.getResource().attributes.add(Attribute.of("user.uid", user.uid));
                for (Map.Entry<String, String> e : user.ext.entrySet()) {
                    span.getResource().attributes.add(Attribute.of("user." + e.getKey(), e.getValue()));
                }
            }
        }
        for (Map.Entry<String, String> e : EXTRAS.entrySet()) {
            span.getResource().attributes.add(Attribute.of(e.getKey(), e.getValue()));
        }
        Log log = new Log();
        for (Map.Entry<String, String> e : span.toData().entrySet()) {
            log.PutContent(e.getKey(), e.getValue());
        }
        LogGroup group = new LogGroup("", "");
        group.PutLog(log);
        try {
            client.asyncPostLog(new PostLogRequest(target.project, target.logstore, group, "application/json"),
                    new CompletedCallback<PostLogRequest, PostLogResult>() {
                        @Override
                        public void onSuccess(PostLogRequest request, PostLogResult result) {
                        }

                        @Override
                        public void onFailure(PostLogRequest request, LogException exception) {
                        }
                    });
        } catch (LogException ignored) {
        }
    }
}
