package com.renmera.net.apihelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.common.business.bean.BooleanBean;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.ApiCallback;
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

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/** The answer of an app call as ResponseHandler reads it off the wire and hands it to the callback. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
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
    public void connectionLostWhileTheBodyIsReadReachesOnFailure() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":true,\"msg\":\"ok\"}")
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        AtomicReference<ApiRequest> failed = new AtomicReference<>();
        ApiFactory.getInstance().post(new ApiInfo("user/info"), null, new ApiCallback<BooleanBean>() {
            @Override
            public void onSuccess(BooleanBean bean) {
            }

            @Override
            public void onFailure(ApiRequest apiRequest, ApiCallback apiCallback, okhttp3.Request request) {
                failed.set(apiRequest);
            }
        });

        long end = System.currentTimeMillis() + 5000;
        while (failed.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(failed.get());
        assertEquals("user/info", failed.get().getApiInfo().getApiName());
    }
}
