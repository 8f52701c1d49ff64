package com.renmera.net.callbackwithtimestamp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.common.business.bean.BooleanBean;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** A timed call (the door's) as TimestampCallHandler reads its answer and hands it to the callback. */
@RunWith(RobolectricTestRunner.class)
public class TimestampCallHandlerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String url = server.url("/").toString();
        ApiConstant.PUBLIC_HOST = url.substring(0, url.length() - 1);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ApiSDK.syncInit(app);
        FitnessApplication.initBusiness(app);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.forgetAppKey();
        server.shutdown();
    }

    @Test
    public void connectionLostWhileTheBodyIsReadReachesTheFailureCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":true,\"msg\":\"ok\"}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        AtomicReference<ApiRequest> failed = new AtomicReference<>();
        ApiFactory.getWithResponseTimeInstance().postCallBackResponseTime(new ApiInfo("door/info"), new HashMap<String, Object>(),
                new TimestampCallback<BooleanBean>() {
                    @Override
                    public void onSuccessWithResponseTimeStamp(BooleanBean data, AnalysisBean analysisBean) {
                    }

                    @Override
                    public void onFailureWithResponseTimeStamp(ApiRequest request, TimestampCallback callback, Request failure, AnalysisBean analysisBean) {
                        failed.set(request);
                    }
                });

        long end = System.currentTimeMillis() + 5000;
        while (failed.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(failed.get());
        assertEquals("door/info", failed.get().getApiInfo().getApiName());
    }
}
