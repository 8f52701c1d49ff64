package com.rich.oauth.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.rich.oauth.callback.GetTokenCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The one-click SDK's order of steps: init, then pre-login, then login; each step out of turn fails with its code. */
@RunWith(RobolectricTestRunner.class)
public class RichAuthManagerTest {
    private MockWebServer server;
    private final String[] result = new String[1];

    private final PreLoginCallback preLogin = new PreLoginCallback() {
        @Override
        public void onPreLoginSuccess() {
            result[0] = "ok";
        }

        @Override
        public void onPreLoginFailure(String r) {
            result[0] = r;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        String host = server.url("/").toString();
        System.setProperty("rich.auth.host", host.substring(0, host.length() - 1));
        RichAuthManager.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("rich.auth.host");
        server.shutdown();
    }

    @Test
    public void preLoginBeforeInitFailsThenReportsTheInitError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichAuthManager manager = RichAuthManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "rich-app");

        manager.preLogin(activity, preLogin);
        assertEquals(50001, new JSONObject(result[0]).getInt("status"));

        long end = System.currentTimeMillis() + 5000;
        while (manager.initState != -1 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        manager.lastPreLoginTime = 0;
        manager.preLogin(activity, preLogin);
        assertEquals(50004, new JSONObject(result[0]).getInt("status"));
        assertTrue(server.takeRequest().getPath().endsWith("/oauth_interface_tc/sdkInterface/v2/initialize"));
    }

    @Test
    public void loginWithoutPreLoginFails() throws Exception {
        RichAuthManager manager = RichAuthManager.getInstance();
        manager.context = RuntimeEnvironment.getApplication();
        manager.login(Robolectric.buildActivity(Activity.class).setup().get(), new TokenCallback() {
            @Override
            public void onOtherLoginWayResult() {
            }

            @Override
            public void onTokenFailureResult(String r) {
                result[0] = r;
            }

            @Override
            public void onTokenSuccessResult(String token, String oid) {
                result[0] = token;
            }
        }, null);
        assertEquals(60002, new JSONObject(result[0]).getInt("status"));
    }

    @Test
    public void aTokenAnswerThatIsNoJsonStillEndsTheRequest() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        server.enqueue(new MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>"));
        RichAuthManager.getInstance().context = RuntimeEnvironment.getApplication();
        String[] answer = {null};
        new rich.TokenRequester().requestToken("rich-app", "p", "t1", "2", new GetTokenCallback() {
            @Override
            public void getTokenFailure(String r) {
                answer[0] = r;
            }

            @Override
            public void getTokenSuccess(String r) {
                answer[0] = r;
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(502, new JSONObject(answer[0]).getInt("status"));
    }
}
