package com.renmera.log.upload;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.aliyun.sls.android.sdk.model.LogGroup;
import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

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
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A log upload when the STS token cannot be fetched (the token server fails): the upload reports a failure. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new MockResponse().setResponseCode(500);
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
        // no token fetched before in this sandbox
        ReflectionHelpers.setField(TokenManager.getInstance(), "token", null);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.forgetAppKey();
        // the client keeps its endpoint: later tests make their own
        ReflectionHelpers.setStaticField(UploadManager.class, "instance", null);
        server.shutdown();
    }

    @Test
    public void anUploadWithoutATokenReportsAFailure() throws Exception {
        final BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        // uploads run on the log scheduler's thread; the token's answer comes on the main thread
        Thread uploader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UploadManager.getInstance(RuntimeEnvironment.getApplication()).asyncUpload(new LogGroup(),
                            new UploadManager.UploadCallback() {
                                @Override
                                public void onSuccess() {
                                    outcome.add("success");
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    outcome.add(errorCode);
                                }
                            });
                } catch (RuntimeException e) {
                    outcome.add(e);
                }
            }
        });
        uploader.start();
        Object result = null;
        long end = System.currentTimeMillis() + 10000;
        while (result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            result = outcome.poll(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(UploadManager.UploadCallback.ERROR_CODE_FAIL, result);
    }
}
