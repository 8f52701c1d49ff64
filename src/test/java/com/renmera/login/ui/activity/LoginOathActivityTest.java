package com.renmera.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.common.business.config.HostConfig;
import com.common.business.model.UserEvents;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.sdk.common.event.bus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The login page LoginRegisterActivity opens for a registered number (ENTER_TYPE false): logging in with
 * the password, and a refused password.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOathActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final BlockingQueue<String> logins = new LinkedBlockingQueue<>();
    private final List<UserEvents.LoginUserEvent> loggedIn = new CopyOnWriteArrayList<>();
    private volatile String loginAnswer;

    @Subscribe
    public void onEvent(UserEvents.LoginUserEvent event) {
        loggedIn.add(event);
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/doPwdLogin")) {
                    logins.add(request.getBody().readUtf8());
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(loginAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.resetTapGuards();
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        server.shutdown();
    }

    private LoginOathActivity loginWith(String password) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LoginOathActivity.class)
                .putExtra("ENTER_TYPE", false).putExtra("PHONE_NUMBER", "13800138000");
        LoginOathActivity page = Robolectric.buildActivity(LoginOathActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        // the second tab, 输入密码
        ViewPager pager = (ViewPager) findShown(page.getWindow().getDecorView(), R.id.viewpager);
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        EditText pwd = (EditText) findShown(page.getWindow().getDecorView(), R.id.edit_pwd);
        assertNotNull(pwd);
        pwd.setText(password);
        View login = findShown(page.getWindow().getDecorView(), R.id.btn_login);
        assertTrue(login.isEnabled());
        login.performClick();
        return page;
    }

    @Test
    public void theRightPasswordLogsTheUserIn() throws Exception {
        loginAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":\"u55\",\"phone\":\"13800138000\"}}";
        LoginOathActivity page = loginWith("secret123");
        String body = logins.poll(10, TimeUnit.SECONDS);
        assertNotNull(body);
        JSONObject data = new JSONObject(body).getJSONObject("requestData");
        assertEquals("13800138000", data.getString("phone"));
        assertEquals("secret123", data.getString("password"));
        waitFor(() -> !loggedIn.isEmpty());
        assertEquals("u55", loggedIn.get(0).loginUser.getUser_id());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRefusedPasswordKeepsThePage() throws Exception {
        loginAnswer = "{\"code\":1001,\"msg\":\"密码错误\",\"data\":null}";
        LoginOathActivity page = loginWith("wrong123");
        assertNotNull(logins.poll(10, TimeUnit.SECONDS));
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(loggedIn.isEmpty());
        assertFalse(page.isFinishing());
    }

    private static View findShown(View root, int id) {
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findShown(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
