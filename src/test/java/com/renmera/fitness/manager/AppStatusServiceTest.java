package com.renmera.fitness.manager;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.ui.activity.AccountActivity;
import com.renmera.login.ui.activity.LoginRegisterActivity;
import com.renmera.sdk.common.storage.SharedPreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app-status service acts on the log-out events: the user is logged out, and sent to login where the event asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AppStatusServiceTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                requests.add(request.getPath() + " " + body);
                if (request.getPath().endsWith("checkEditPhone")) {
                    return json("{\"code\":0,\"msg\":\"ok\",\"data\":true}");
                }
                if ((request.getPath() + body).contains("GET_USER_CLIENT")) {
                    return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"client\":\"other-phone\"}}");
                }
                return json("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u9");
        user.setPhone("13800138000");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        // as the application starts it
        AppStatusService.appContext(app);
        AppStatusService.getInstance().init();
    }

    @After
    public void tearDown() throws Exception {
        AppStatusService.getInstance().relese();
        SharedPreferencesManager.getInstance().setString("clientId", "");
        UserInfoManager.getInstance().reomveUserInfo();
        RouterTestSupport.stop();
        server.shutdown();
    }

    @Test
    public void loggingOutOnTheAccountScreenLogsTheUserOutWithoutOpeningLogin() throws Exception {
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        RouterTestSupport.resetTapGuards();

        page.findViewById(R.id.btn_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();

        assertFalse(UserInfoManager.isLogin());
        waitForRequest("doLoginOut");
        assertNull(RouterTestSupport.awaitStartedActivity(page, 300));
    }

    @Test
    public void backInFrontAfterALoginOnAnotherPhoneLogsOutAndOpensLogin() throws Exception {
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup();
        ShadowLooper.idleMainLooper();
        shadowOf(app).clearNextStartedActivities();
        // the push client id of this phone, kept at login; the app goes to the background and comes back
        SharedPreferencesManager.getInstance().setString("clientId", "this-phone");
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.emptyList());
        controller.pause().stop();
        controller.restart().start().resume();

        waitForRequest("GET_USER_CLIENT");
        Intent started = RouterTestSupport.awaitStartedActivity(controller.get(), 5000);
        assertFalse(UserInfoManager.isLogin());
        assertNotNull(started);
        assertEquals(LoginRegisterActivity.class.getName(), started.getComponent().getClassName());
        waitForRequest("doLoginOut");
    }

    private void waitForRequest(String part) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (String request : requests) {
                if (request.contains(part)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no request " + part + " in " + requests);
    }

    private static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }
}
