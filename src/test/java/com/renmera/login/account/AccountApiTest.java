package com.renmera.login.account;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The account calls hand every outcome to the caller's result: 1 success, 2 request failed, 3 the server said no. */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void aRejectedPasswordChangeReachesTheCallerAsAnError() throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":10010,\"msg\":\"原密码错误\"}"));
        AtomicReference<ApiResult<Object>> result = new AtomicReference<>();
        AccountApi.INSTANCE.resetPassword("wrong123", "new12345", it -> {
            result.set((ApiResult) it);
            return Unit.INSTANCE;
        });
        assertEquals(ApiResult.ERROR, await(result).getStatus());
    }

    @Test
    public void anUnreachableServerGivesTheBoothCallerTheFailureCode() throws Exception {
        HostConfig.HOST_PLATFORM_API = "http://127.0.0.1:9";
        AtomicReference<ApiResult<Object>> result = new AtomicReference<>();
        AccountApi.INSTANCE.getExhibitionBoothByScene("mineTab", "setupEnter", it -> {
            result.set((ApiResult) it);
            return Unit.INSTANCE;
        });
        assertEquals(ApiResult.FAIL, await(result).getStatus());
    }

    private static <T> T await(AtomicReference<T> ref) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (ref.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        if (ref.get() == null) {
            throw new AssertionError("timed out");
        }
        return ref.get();
    }
}
