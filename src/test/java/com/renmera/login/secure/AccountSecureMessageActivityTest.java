package com.renmera.login.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.model.LoginModels;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The cancellation page while a request is pending: revoking it stops the countdown to the cancellation. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecureMessageActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final AtomicInteger loginModels = new AtomicInteger();

    @Subscribe
    public void onEvent(Object event) {
        if (event instanceof LoginModels) {
            loginModels.incrementAndGet();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                String body = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}";
                if (name.equals("queryUserCancelInfo")) {
                    body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":\"1\",\"cancelLeftTime\":5000}}";
                } else if (name.equals("userCancelRevoke")) {
                    body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"result\":\"true\"}}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void aRevokedRequestNoLongerCountsDown() throws Exception {
        AccountSecureMessageActivity page = Robolectric.buildActivity(AccountSecureMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSecureMessageActivity.class)).setup().get();
        waitFor(() -> page.findViewById(R.id.login_account_secure_resume).isShown());

        page.findViewById(R.id.login_account_secure_resume).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> loginModels.get() == 1);
        assertTrue(page.findViewById(R.id.login_account_bottom_normarl).isShown());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(1, loginModels.get());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
