package com.renmera.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.common.business.PlatformHelper;
import com.common.business.bean.BooleanBean;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiInfo;
import com.renmera.net.api.ApiRequest;
import com.renmera.net.api.ApiResponse;
import com.renmera.net.api.ApiSDK;
import com.renmera.net.api.ContentTypeEnum;
import com.renmera.net.event.ApiCallbacks;
import com.renmera.net.factory.ApiFactory;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.AppUtil;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The HTTP layer against a local server: request built from an ApiInfo, response parsed into the callback. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestDelegateTest {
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
        // the privacy dialog was accepted: the app key joins the headers
        FitnessApplication.initBusiness(app);
    }

    @After
    public void tearDown() throws Exception {
        RouterTestSupport.forgetAppKey();
        server.shutdown();
    }

    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return ref.get();
    }

    @Test
    public void postGoesToHostWithProtocolHeadersAndParsedResultReachesCallback() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"data\":true,\"msg\":\"ok\"}"));
        AtomicReference<BooleanBean> result = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("storeId", "42");

        ApiFactory.getInstance().post(new ApiInfo("store/follow"), params, new ApiCallback<BooleanBean>() {
            @Override
            public void onSuccess(BooleanBean bean) {
                result.set(bean);
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/store/follow", request.getPath());
        // the app's key, version and build, as the Application hands them to the network SDK
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(PlatformHelper.APP_KEY, request.getHeader("lk-appkey"));
        assertEquals(AppUtil.getVersionName(app), request.getHeader("lk-appv"));
        assertEquals(String.valueOf(AppUtil.getVersionCode(app)), request.getHeader("lk-appb"));
        assertEquals("1.0", request.getHeader("lk-pv"));
        assertNotNull(request.getHeader("lk-timestamp"));
        assertNotNull(request.getHeader("lk-sign"));
        assertEquals("42", new JSONObject(request.getBody().readUtf8()).getString("storeId"));

        BooleanBean bean = await(result);
        assertNotNull(bean);
        assertTrue(bean.isData());
        assertEquals("ok", bean.getMsg());
    }

    @Test
    public void getCarriesParamsInQueryAndIsNotSigned() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":200,\"data\":{\"a\":1}}"));
        AtomicReference<JSONObject> result = new AtomicReference<>();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityId", "2");

        ApiFactory.getInstance().get(new ApiInfo("city/list"), params, new ApiCallback() {
            @Override
            public void onSuccess(Object json) {
                result.set((JSONObject) json);
            }
        });

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        assertEquals("2", request.getRequestUrl().queryParameter("cityId"));
        assertNull(request.getHeader("lk-sign"));
        assertEquals(1, await(result).getJSONObject("data").getInt("a"));
    }

    @Test
    public void businessErrorCodeReachesOnErrorNotOnSuccess() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":10010,\"msg\":\"库存不足\"}"));
        AtomicReference<ApiResponse> error = new AtomicReference<>();
        AtomicReference<Object> success = new AtomicReference<>();
        ApiInfo info = new ApiInfo("order/create");
        info.setContentType(ContentTypeEnum.FORM);

        ApiFactory.getInstance().post(info, new HashMap<String, Object>(), new ApiCallback<BooleanBean>() {
            @Override
            public void onSuccess(BooleanBean bean) {
                success.set(bean);
            }

            @Override
            public void onError(ApiResponse apiResult) {
                error.set(apiResult);
            }
        });

        ApiResponse response = await(error);
        assertNotNull(response);
        assertEquals(10010, response.getCode());
        assertEquals("库存不足", response.getMsg());
        assertNull(success.get());
    }

    /** A negative (system) code posts its event on the bus before the callback's error. */
    @Test
    public void tokenFailureCodePostsRetryEvent() throws Exception {
        RetryCatcher subscriber = new RetryCatcher();
        EventBusManager.getInstance().register(subscriber);
        try {
            int tokenFail = com.renmera.net.api.SystemErrorEnum.ERROR_TOKEN_FAIL.getCode();
            server.enqueue(new MockResponse().setBody("{\"code\":" + tokenFail + "}"));
            AtomicReference<ApiResponse> error = new AtomicReference<>();
            ApiFactory.getInstance().post(new ApiInfo("user/info"), null, new ApiCallback<BooleanBean>() {
                @Override
                public void onSuccess(BooleanBean bean) {
                }

                @Override
                public void onError(ApiResponse apiResult) {
                    error.set(apiResult);
                }
            });
            assertEquals(tokenFail, await(error).getCode());
            assertNotNull(subscriber.event);
        } finally {
            EventBusManager.getInstance().unregister(subscriber);
        }
    }

    public static class RetryCatcher {
        ApiCallbacks.RetryEvent event;

        @Subscribe
        public void onRetry(ApiCallbacks.RetryEvent retryEvent) {
            event = retryEvent;
        }
    }

    @Test
    public void transportFailureReachesOnFailure() throws Exception {
        server.shutdown();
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
        assertEquals("user/info", await(failed).getApiInfo().getApiName());
    }
}
