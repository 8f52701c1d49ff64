package com.renmera.login.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.ui.fragment.InputCaptchaFragment;
import com.renmera.login.ui.fragment.InputPhoneFragment;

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

/** Changing the phone (/login/ModifyPhone) to the end: the risk check hears of the number the account had before. */
@RunWith(RobolectricTestRunner.class)
public class NewModifyPhoneActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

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
                if (name.equals("resetUserPhone")) {
                    body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"user_id\":\"u9\",\"phone\":\"13700137000\"}}";
                } else if (name.startsWith("lapis")) {
                    body = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"user_info\":{\"user_name\":\"Ann\"}}}";
                }
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theRiskCheckGetsTheOldNumber() throws Exception {
        NewModifyPhoneActivity page = Robolectric.buildActivity(NewModifyPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewModifyPhoneActivity.class)).setup().get();
        page.onPhoneNumberSubmit("13800138000", 1);
        waitFor(() -> current(page) instanceof InputCaptchaFragment);
        page.onCaptchaSubmit("13800138000", "1357", 1);
        waitFor(() -> current(page) instanceof InputPhoneFragment);
        page.onPhoneNumberSubmit("13700137000", 2);
        waitFor(() -> current(page) instanceof InputCaptchaFragment);
        page.onCaptchaSubmit("13700137000", "2468", 2);
        waitFor(() -> page.isFinishing() && bodies.containsKey("zenbedexRiskCheck"));
        assertEquals("13800138000", new JSONObject(bodies.get("zenbedexRiskCheck")).getString("old_accout_mobile"));
    }

    private static Object current(NewModifyPhoneActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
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
