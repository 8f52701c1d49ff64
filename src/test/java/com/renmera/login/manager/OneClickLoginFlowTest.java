package com.renmera.login.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.common.business.manager.UserInfoManager;
import com.common.business.config.HostConfig;
import com.renmera.login.R;
import com.rich.oauth.impl.RichAuthManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One-click login as the login screen runs it: the SDK's init against its backend, the carrier
 * stand-in's pre-fetch and authorization page, the token exchange and the app's login request, all on
 * a local server (rich.auth.host and the app's hosts point at it).
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickLoginFlowTest {
    private MockWebServer server;
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private volatile String tokenAnswer = "{\"status\":0,\"msg\":\"ok\",\"token\":\"%s\"}";
    private Application app;
    private Activity screen;
    private final String[] outcome = new String[1];
    private final OneClickLoginManager.LoginResultCallback callback = new OneClickLoginManager.LoginResultCallback() {
        @Override
        public void onFail(int code, String errorMsg) {
            outcome[0] = "fail " + code + " " + errorMsg;
        }

        @Override
        public void onSuccess(String token, String carrier) {
            outcome[0] = "ok " + carrier;
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body = request.getBody().readUtf8();
                if (path.endsWith("/initialize")) {
                    bodies.put("init", body);
                    return json("{\"status\":\"0\",\"msg\":\"ok\",\"info\":[{\"appId\":\"cmcc-1\",\"appSecret\":\"sec\",\"serviceType\":2}]}");
                } else if (path.endsWith("/v2/token")) {
                    bodies.put("token", body);
                    try {
                        String carrierToken = new JSONObject(new JSONObject(body).getString("param")).getString("token");
                        return json(String.format(tokenAnswer, "app-" + carrierToken));
                    } catch (Exception e) {
                        return new MockResponse().setResponseCode(400);
                    }
                } else if (path.endsWith("/oneClickLoginWithRegister")) {
                    bodies.put("login", body);
                    return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"userId\":\"u100\",\"phone\":\"13800138000\",\"justRegister\":false}}");
                }
                bodies.put("other:" + path, body);
                return json("{\"code\":0,\"msg\":\"ok\",\"data\":{\"user_info\":{\"id\":\"u100\"}}}");
            }
        });
        server.start();
        String host = server.url("/").toString();
        host = host.substring(0, host.length() - 1);
        System.setProperty("rich.auth.host", host);
        HostConfig.HOST_PLATFORM_API = host;

        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46000");
        shadowOf(tm).setLine1Number("13800138000");

        RichAuthManager.instance = null;
        OneClickLoginManager.INSTANCE.init(app, "rich-app");
        waitFor(() -> RichAuthManager.getInstance().initState == 0);
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rich.auth.host");
        server.shutdown();
    }

    @Test
    public void oneClickLoginExchangesTheCarrierTokenAndLogsIn() throws Exception {
        assertTrue(bodies.get("init").contains("\"appId\":\"rich-app\""));
        OneClickLoginManager.INSTANCE.preLogin(screen, "mine", callback);
        ActivityController<LoginAuthActivity> authPage = openAuthPage();

        ((CheckBox) find(authPage.get().getWindow().getDecorView(), CheckBox.class)).setChecked(true);
        find(authPage.get().getWindow().getDecorView(), Button.class).performClick();

        waitFor(() -> authPage.get().isFinishing());
        assertEquals("ok mobile", outcome[0]);
        JSONObject exchange = new JSONObject(bodies.get("token"));
        assertEquals("rich-app", exchange.getString("appId"));
        assertTrue(exchange.getString("param").contains("STANDIN"));
        JSONObject login = new JSONObject(bodies.get("login")).getJSONObject("requestData");
        assertTrue(login.getString("loginToken").startsWith("app-STANDIN"));
        assertEquals("mobile", login.getString("carrier"));
        assertEquals("rich-app", login.getString("appId"));
        assertEquals("u100", UserInfoManager.getInstance().getUserInfo().getUser_id());
    }

    @Test
    public void otherLoginWayLeavesTheAuthPageForThePhoneLogin() throws Exception {
        ARouter.init(app);
        OneClickLoginManager.INSTANCE.preLogin(screen, "mine", callback);
        ActivityController<LoginAuthActivity> authPage = openAuthPage();

        authPage.get().findViewById(R.id.img_other_auth).performClick();
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(sheet);
        sheet.findViewById(R.id.tv_other_phone).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(authPage.get().isFinishing());
        assertFalse(bodies.containsKey("token"));
    }

    @Test
    public void offTheCarriersNetworkPreLoginFailsAndNoPageOpens() throws Exception {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimOperator("46001");
        OneClickLoginManager.INSTANCE.preLogin(screen, "mine", callback);

        waitFor(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("fail " + OneClickLoginManager.PRE_LOGIN_FAIL));
        assertTrue(outcome[0], outcome[0].contains("200010"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refusedTokenExchangeShowsTheServersMessageAndClosesThePage() throws Exception {
        tokenAnswer = "{\"status\":4003,\"msg\":\"token expired\",\"token\":\"%s\"}";
        OneClickLoginManager.INSTANCE.preLogin(screen, "mine", callback);
        ActivityController<LoginAuthActivity> authPage = openAuthPage();
        ((CheckBox) find(authPage.get().getWindow().getDecorView(), CheckBox.class)).setChecked(true);
        find(authPage.get().getWindow().getDecorView(), Button.class).performClick();

        waitFor(() -> outcome[0] != null);
        assertTrue(outcome[0], outcome[0].startsWith("fail " + OneClickLoginManager.GET_TOKEN_FAIL));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content_default);
        assertEquals("token expired", toast.getText().toString());
        assertTrue(authPage.get().isFinishing());
        assertFalse(bodies.containsKey("login"));
    }

    private ActivityController<LoginAuthActivity> openAuthPage() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (LoginAuthActivity.class.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return Robolectric.buildActivity(LoginAuthActivity.class, started[0]).setup();
    }

    private static View find(View root, Class<? extends View> type) {
        if (type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
