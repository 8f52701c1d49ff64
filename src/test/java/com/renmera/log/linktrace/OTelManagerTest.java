package com.renmera.log.linktrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.log.upload.TokenManager;
import com.renmera.log.upload.XlogConstants;
import com.renmera.net.NetClient;
import com.renmera.net.NetConfig;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Link trace: once installed and given an STS token, a tagged request through the app's OkHttp client runs in a
 * span that the app's delegate and the request's tag finish, and the ended span goes to the trace endpoint (all on
 * a loopback server).
 */
@RunWith(RobolectricTestRunner.class)
public class OTelManagerTest {
    private MockWebServer server;
    private final BlockingQueue<RecordedRequest> spanPosts = new LinkedBlockingQueue<>();
    private final BlockingQueue<RecordedRequest> apiCalls = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/sts/token")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                            + "\"SecurityToken\":\"st\",\"Expiration\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}");
                }
                if (path.startsWith("/logstores/")) {
                    spanPosts.add(request);
                    return new MockResponse().setResponseCode(200);
                }
                apiCalls.add(request);
                return new MockResponse().setBody(path.endsWith("/fail") ? "{\"code\":20950}" : "{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        XlogConstants.endpoint = host;

        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        SharedPreferencesManager.appContext(app);
        ApiSDK.syncInit(app);

        OTelManager.INSTANCE.install(app, "trace-project", "trace-instance");
        long end = System.currentTimeMillis() + 10000;
        while (TokenManager.getInstance().getTokenBlockAsync() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        assertNotNull("no STS token", TokenManager.getInstance().getTokenBlockAsync());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private JSONObject exportedSpan() throws Exception {
        RecordedRequest post = spanPosts.poll(10, TimeUnit.SECONDS);
        assertNotNull("no span reached the trace endpoint", post);
        assertTrue(post.getPath(), post.getPath().matches("/logstores/[a-z]+/shards/lb"));
        assertEquals("trace-project", post.getHeader("x-log-project"));
        assertEquals("st", post.getHeader("x-acs-security-token"));
        return new JSONObject(post.getBody().readUtf8()).getJSONArray("__logs__").getJSONObject(0);
    }

    @Test
    public void taggedRequestIsTracedAndExported() throws Exception {
        TraceNetTag tag = new TraceNetTag(new TraceNetTag.CustomizeSpanHandle() {
            @Override
            public void customizeSpan(LKSpan span, Request request, String httpCode, String bodyCode) {
                span.addAttribute(LKAttribute.Companion.of("body_code", bodyCode));
            }
        });
        Request request = tag.instrument(new Request.Builder().url(server.url("/api/user/info")).build());
        NetClient.newCall(NetConfig.getOkHttpClientInstance(), request).execute().close();

        JSONObject span = exportedSpan();
        assertEquals("user/info", span.getString("name"));
        assertEquals("client", span.getString("kind"));
        assertEquals("OK", span.getString("statusCode"));
        JSONObject attributes = new JSONObject(span.getString("attribute"));
        assertEquals("200", attributes.getString("http.status_code"));
        assertEquals("0", attributes.getString("body_code"));
        assertEquals("trace-instance", new JSONObject(span.getString("resource")).getString("instance.id"));
        RecordedRequest call = apiCalls.poll(1, TimeUnit.SECONDS);
        assertTrue(call.getHeader("traceparent").contains(span.getString("traceID") + "-" + span.getString("spanID")));
    }

    /** A business error code in a 200 reply marks the span ERROR; a request without the tag is not traced. */
    @Test
    public void errorCodeMarksSpanAndUntaggedRequestGoesUntraced() throws Exception {
        NetClient.newCall(NetConfig.getOkHttpClientInstance(),
                new Request.Builder().url(server.url("/api/user/plain")).build()).execute().close();
        Request failing = new TraceNetTag().instrument(new Request.Builder().url(server.url("/api/order/fail")).build());
        NetClient.newCall(NetConfig.getOkHttpClientInstance(), failing).execute().close();

        JSONObject span = exportedSpan();
        assertEquals("order/fail", span.getString("name"));
        assertEquals("ERROR", span.getString("statusCode"));
        assertEquals("response.body.code!=0", span.getString("statusMessage"));
        assertNull("untagged request was traced", spanPosts.poll(500, TimeUnit.MILLISECONDS));
    }
}
