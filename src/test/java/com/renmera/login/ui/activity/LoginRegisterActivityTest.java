package com.renmera.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.common.business.router.RouterHelper;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.manager.OneClickLoginManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The phone login screen as RouterHelper.goToLogin opens it: the route /login/login with its extras, the
 * number entered, and the registration check that picks the login or the register page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> registerChecks = new LinkedBlockingQueue<>();
    private volatile String registerAnswer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                if (request.getPath().endsWith("/isRegister")) {
                    registerChecks.add(body);
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(registerAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        // ARouter's tables as a dex scan lists them (UrlRouterTest)
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private LoginRegisterActivity openFromGoToLogin() {
        RouterHelper.goToLogin(app, "mine", "lekefitness://app.renmera.com/platform/main");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginRegisterActivity.class, started).setup().get();
    }

    private static void enterNumber(LoginRegisterActivity screen, String phone, boolean agree) {
        ((EditText) screen.findViewById(R.id.edit_phone)).setText(phone);
        ((CheckBox) screen.findViewById(R.id.login_phone_check_box)).setChecked(agree);
        screen.findViewById(R.id.btn_next).performClick();
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.width() > 0 && r.height() > 0);
    }

    @Test
    public void routeInjectsTheExtrasAndARegisteredNumberOpensTheLoginPage() throws Exception {
        registerAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"isRegister\":true,\"isActive\":true,\"extInfo\":\"\"}}";
        LoginRegisterActivity screen = openFromGoToLogin();
        assertEquals("mine", screen.from);
        assertEquals("lekefitness://app.renmera.com/platform/main", screen.closeRouterUrl);
        assertEquals("lekefitness://app.renmera.com/platform/main", OneClickLoginManager.INSTANCE.getCloseRouterUrl());
        assertShown(screen.findViewById(R.id.edit_phone));
        assertShown(screen.findViewById(R.id.btn_next));

        enterNumber(screen, "13800138000", true);
        String check = registerChecks.poll(10, TimeUnit.SECONDS);
        assertNotNull(check);
        assertEquals("13800138000", new JSONObject(check).getJSONObject("requestData").getString("phone"));
        Intent next = waitForStart();
        assertEquals(LoginOathActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("ENTER_TYPE", true));
        assertEquals("13800138000", next.getStringExtra("PHONE_NUMBER"));
    }

    @Test
    public void aNewNumberOpensTheRegisterPage() throws Exception {
        registerAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"isRegister\":false,\"isActive\":false,\"extInfo\":\"\"}}";
        LoginRegisterActivity screen = openFromGoToLogin();
        enterNumber(screen, "13900139000", true);
        assertNotNull(registerChecks.poll(10, TimeUnit.SECONDS));
        Intent next = waitForStart();
        assertEquals(LoginOathActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("ENTER_TYPE", false));
    }

    @Test
    public void withoutTheAgreementNoCheckIsSent() throws Exception {
        LoginRegisterActivity screen = openFromGoToLogin();
        enterNumber(screen, "13800138000", false);
        ShadowLooper.idleMainLooper();
        assertNull(registerChecks.poll(500, TimeUnit.MILLISECONDS));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent waitForStart() throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(app).getNextStartedActivity()) != null);
        return found[0];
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
