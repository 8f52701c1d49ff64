package com.renmera.fitness.main.self;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.common.business.router.RouterPaths;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.login.ui.activity.AccountActivity;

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

/** The settings page (/app/settings): its entries from the exhibition booth, or the fixed ones when there are none. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private volatile String boothAnswer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(boothAnswer);
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        RouterTestSupport.start(app, false);
    }

    @After
    public void tearDown() throws Exception {
        LogisticsCenter.suspend();
        server.shutdown();
    }

    private SettingActivity open() {
        ARouter.getInstance().build(RouterPaths.MINE_SETTING).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, started).setup().get();
    }

    private static void assertShown(View view) {
        Rect r = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(r) && r.width() > 0 && r.height() > 0);
    }

    @Test
    public void boothEntriesAreListedAndATapFollowsTheirLink() throws Exception {
        boothAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":[{\"positionList\":["
                + "{\"id\":\"1\",\"name\":\"账号与安全\",\"linkUrl\":\"lekefitness://app.renmera.com/login/accountSettings\"},"
                + "{\"id\":\"2\",\"name\":\"系统设置\",\"linkUrl\":\"lekefitness://app.renmera.com/platform/systemeSttings\"}]}]}";
        SettingActivity page = open();
        ListView list = page.findViewById(R.id.lv_settings);
        waitFor(() -> list.getChildCount() == 2);
        JSONObject request = new JSONObject(bodies.get("getExhibitionBoothInfoNew")).getJSONObject("requestData");
        assertEquals("mineTab", request.getString("sceneCode"));
        assertEquals("setupEnter", request.getString("exhibitionBoothCode"));
        assertEquals(View.GONE, page.findViewById(R.id.ll_default).getVisibility());
        for (int i = 0; i < 2; i++) {
            assertShown(list.getChildAt(i));
        }
        assertEquals("系统设置", ((TextView) list.getChildAt(1).findViewById(R.id.tv_item_left)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withoutEntriesTheFixedRowsShowAndOpenTheAccountPage() throws Exception {
        boothAnswer = "{\"code\":0,\"msg\":\"ok\",\"data\":[]}";
        SettingActivity page = open();
        waitFor(() -> bodies.containsKey("getExhibitionBoothInfoNew") && page.findViewById(R.id.ll_default).isShown());
        assertEquals(View.GONE, page.findViewById(R.id.lv_settings).getVisibility());
        assertShown(page.findViewById(R.id.rl_user));
        page.findViewById(R.id.rl_user).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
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
