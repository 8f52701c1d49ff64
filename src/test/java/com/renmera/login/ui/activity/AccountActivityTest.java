package com.renmera.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.model.UserEvents;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.R;
import com.renmera.login.secure.AccountSecureInputCaptureActivity;
import com.renmera.login.secure.AccountSecureMessageActivity;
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

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Account settings (/login/accountSettings) for a logged-in user: the bound phone and accounts, changing
 * the phone, logging out, and the account cancellation page it links to (/login/unregister).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private final List<Object> posted = new CopyOnWriteArrayList<>();
    private Application app;

    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String name = path.substring(path.lastIndexOf('/') + 1);
                bodies.put(name, request.getBody().readUtf8());
                switch (name) {
                    case "checkEditPhone":
                        return json("{\"code\":0,\"msg\":\"ok\",\"data\":true}");
                    case "bindInfo":
                        return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"phone\":\"13912345678\",\"bundWx\":true,\"bundAli\":false,\"isSetPassword\":1}}");
                    case "queryUserCancelInfo":
                        return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"status\":\"0\"}}");
                    default:
                        return json("{\"code\":0,\"msg\":\"ok\",\"data\":{}}");
                }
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
        EventBusManager.getInstance().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBusManager.getInstance().unregister(this);
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private <T extends android.app.Activity> T openRoute(String path, Class<T> type) {
        ARouter.getInstance().build(path).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void showsTheBindingsThenChangesThePhoneAndLogsOut() throws Exception {
        AccountActivity page = openRoute("/login/accountSettings", AccountActivity.class);
        TextView phone = page.findViewById(R.id.tv_phone);
        waitFor(() -> "已绑定".contentEquals(((TextView) page.findViewById(R.id.tv_wx)).getText())
                && bodies.containsKey("checkEditPhone"));
        assertEquals("139****5678", phone.getText().toString());
        assertEquals("未绑定", ((TextView) page.findViewById(R.id.tv_zfb)).getText().toString());
        assertEquals("去修改", ((TextView) page.findViewById(R.id.tv_set_pwd)).getText().toString());
        assertTrue(phone.isShown());

        page.findViewById(R.id.lay_modify_phone).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(NewModifyPhoneActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AccountActivity.class.getName(), next.getStringExtra("from"));
        NewModifyPhoneActivity modify = Robolectric.buildActivity(NewModifyPhoneActivity.class, next).setup().get();
        assertNotNull(modify.getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));

        RouterTestSupport.resetTapGuards();
        page.findViewById(R.id.btn_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
        boolean loggedOut = false;
        for (Object event : posted) {
            loggedOut |= event instanceof UserEvents.ReLoginOptions && !((UserEvents.ReLoginOptions) event).isReLogin();
        }
        assertTrue(loggedOut);
    }

    @Test
    public void cancellationAsksForTheAgreementBeforeTheCode() throws Exception {
        AccountSecureMessageActivity page = openRoute("/login/unregister", AccountSecureMessageActivity.class);
        waitFor(() -> bodies.containsKey("queryUserCancelInfo"));
        assertTrue(page.findViewById(R.id.login_account_bottom_normarl).isShown());

        page.findViewById(R.id.login_account_secure_btn).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        ((CheckBox) page.findViewById(R.id.login_exit_phone_check_box)).setChecked(true);
        page.findViewById(R.id.login_account_secure_btn).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AccountSecureInputCaptureActivity.class.getName(), next.getComponent().getClassName());
        AccountSecureInputCaptureActivity code = Robolectric.buildActivity(AccountSecureInputCaptureActivity.class, next).setup().get();
        assertNotNull(code.getSupportFragmentManager().findFragmentById(R.id.fl_account_secure_input));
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
