package com.renmera.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.log.storage.LogStorage;
import com.renmera.log.upload.UploadManager;
import com.renmera.log.upload.XlogConstants;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The log SDK: an event is recorded, stored, and handed with a fresh STS token to the log server (here on loopback). */
@RunWith(RobolectricTestRunner.class)
public class LeoLogSdkTest {
    private MockWebServer server;
    private final BlockingQueue<RecordedRequest> logPosts = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/sts/token")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"AccessKeyId\":\"ak\",\"AccessKeySecret\":\"sk\","
                            + "\"SecurityToken\":\"st\",\"Expiration\":" + (System.currentTimeMillis() / 1000 + 3600) + "}}");
                }
                logPosts.add(request);
                return new MockResponse().setResponseCode(200);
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
        AppKeyReader.getInstance().setValue("fitness");

        // a consented start earlier in this sandbox may have set the SDK up with the app's options: begin afresh
        RouterTestSupport.stopLogSdk();
        ReflectionHelpers.setStaticField(LeoLogSdk.class, "sHasSetUp", false);
        LeoLogSdk.LeoLogOption option = new LeoLogSdk.LeoLogOption();
        option.setProjectName("test-project");
        option.setStorageName("dev");
        option.setUploadIntervalSeconds(3600);
        LeoLogSdk.init(app, option);
        LeoLogSdk.start();
        LogStorage.removeLogs(LogStorage.pullLog().keySet().toArray(new String[0]));
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.forgetAppKey();
        server.shutdown();
    }

    @Test
    public void clickIsStoredThenUploadedToTheLogServer() throws Exception {
        LeoLog.elementClick("buy_button").page("StoreDetail").arg("42").appendArgs("coach_id", "7").log();

        java.util.Map<String, Record> stored = LogStorage.pullLog();
        assertEquals(1, stored.size());
        Record record = stored.values().iterator().next();
        assertEquals("3001", record.getEvent_id());
        assertEquals("StoreDetail", record.getPage());
        assertEquals("fitness", record.getApp_key());

        LeoLogSdk.triggerOneUpload();
        RecordedRequest post = null;
        long end = System.currentTimeMillis() + 10000;
        while (post == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            post = logPosts.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertNotNull("no log upload reached the server", post);
        assertEquals("/logstores/dev/shards/lb", post.getPath());
        assertEquals("test-project", post.getHeader("x-log-project"));
        assertEquals("st", post.getHeader("x-acs-security-token"));
        JSONArray logs = new JSONObject(post.getBody().readUtf8()).getJSONArray("__logs__");
        assertEquals(1, logs.length());
        assertEquals("buy_button", logs.getJSONObject(0).getString("element"));
        assertEquals("7", new JSONObject(logs.getJSONObject(0).getString("args")).getString("coach_id"));

        end = System.currentTimeMillis() + 5000;
        while (!LogStorage.pullLog().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("uploaded records stay in storage", LogStorage.pullLog().isEmpty());
    }

    @Test
    public void uploadsResumeWhenTheSdkIsStartedAgainAfterAStop() throws Exception {
        // the upload client keeps the endpoint it was first made with: one for this test's server
        ReflectionHelpers.setStaticField(UploadManager.class, "instance", null);
        try {
            RouterTestSupport.stopLogSdk();
            LeoLogSdk.start();
            LeoLog.elementClick("buy_button").page("StoreDetail").log();

            LeoLogSdk.triggerOneUpload();
            RecordedRequest post = null;
            long end = System.currentTimeMillis() + 10000;
            while (post == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                post = logPosts.poll(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            assertNotNull("no log upload after the restart", post);
        } finally {
            ReflectionHelpers.setStaticField(UploadManager.class, "instance", null);
        }
    }
}
