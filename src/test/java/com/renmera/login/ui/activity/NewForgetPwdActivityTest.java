package com.renmera.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.config.HostConfig;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.api.LoginNavigator;
import com.renmera.login.ui.fragment.InputCaptchaFragment;
import com.renmera.login.ui.fragment.InputPwdFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** Finding the password (the password page's "forgot" link): the code sent to the phone, checked, then the new password. */
@RunWith(RobolectricTestRunner.class)
public class NewForgetPwdActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                if (name.equals("doResetPassword")) {
                    return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"user_id\":\"u9\",\"phone\":\"13912345678\"}}");
                }
                return json("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theCheckedCodeLeadsToTheNewPasswordWhichIsSent() throws Exception {
        LoginNavigator.goToForgetPassword(app, "", "13912345678");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(NewForgetPwdActivity.class.getName(), started.getComponent().getClassName());
        NewForgetPwdActivity page = Robolectric.buildActivity(NewForgetPwdActivity.class, started).setup().visible().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputCaptchaFragment);
        waitFor(() -> bodies.containsKey("doCode"));
        assertTrue(bodies.get("doCode"), bodies.get("doCode").contains("13912345678"));

        ViewGroup codeView = page.findViewById(R.id.verificationcodeview);
        ((EditText) codeView.getChildAt(1)).setText("2468");
        waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container) instanceof InputPwdFragment);
        JSONObject verify = new JSONObject(bodies.get("doForget")).getJSONObject("requestData");
        assertEquals("13912345678", verify.getString("phone"));
        assertEquals("2468", verify.getString("code"));

        InputPwdFragment pwdStep = (InputPwdFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        Button done = pwdStep.requireView().findViewById(R.id.btn_login);
        EditText pwd = pwdStep.requireView().findViewById(R.id.edit_pwd);
        pwd.setText("abc");
        assertFalse("too short a password can't be sent", done.isEnabled());
        pwd.setText("abc12345");
        assertTrue(done.isEnabled());
        done.performClick();
        waitFor(() -> bodies.containsKey("doResetPassword"));
        JSONObject reset = new JSONObject(bodies.get("doResetPassword")).getJSONObject("requestData");
        assertEquals("13912345678", reset.getString("phone"));
        assertEquals("abc12345", reset.getString("password"));
        assertEquals("abc12345", reset.getString("confirmPassword"));
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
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
