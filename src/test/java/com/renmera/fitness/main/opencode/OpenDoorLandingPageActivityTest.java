package com.renmera.fitness.main.opencode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.map.location.MapLocator;
import com.renmera.map.model.Address;
import com.renmera.net.api.ApiConstant;
import com.renmera.sdk.common.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Scanning the door's code (the scanner's link /openDoorCode/scanDoorQRCodeEnter?opencode=…): the door is asked to
 * open with the scanned code where the user stands, and the landing page says whether it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenDoorLandingPageActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();
    private volatile String openAnswer;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        MapLocator.appContext(app);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                bodies.put(path.substring(path.lastIndexOf('/') + 1), request.getBody().readUtf8());
                if (path.endsWith("/door/open")) {
                    return new MockResponse().setBody(openAnswer);
                }
                return new MockResponse().setBody("{\"code\":0,\"data\":{}}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        RouterTestSupport.start(app, false);
        RouterTestSupport.resetTapGuards();
    }

    @After
    public void tearDown() throws Exception {
        located(null);
        LogisticsCenter.suspend();
        server.shutdown();
    }

    @Test
    public void theScannedCodeOpensTheDoorAndThePageSaysSo() throws Exception {
        Address here = new Address();
        here.lat = 39.99;
        here.lng = 116.48;
        located(here);
        openAnswer = "{\"code\":0,\"data\":{\"title\":\"开门成功!\",\"subtitle\":\"欢迎来到 望京店!\",\"storeId\":\"9\"}}";
        OpenDoorLandingPageActivity page = openScanned("OC-501");
        TextView title = waitForHeader(page, "开门成功!");
        assertTrue(bodies.get("open"), bodies.get("open").contains("OC-501"));
        TextView desc = ((View) title.getParent()).findViewById(R.id.tv_desc);
        assertEquals("欢迎来到 望京店!", desc.getText().toString());
        assertShown(title);
    }

    @Test
    public void aRefusedOrUnlocatedOpeningSaysWhy() throws Exception {
        Address here = new Address();
        here.lat = 39.99;
        here.lng = 116.48;
        located(here);
        openAnswer = "{\"code\":210008,\"msg\":\"no\",\"data\":{\"title\":\"x\",\"subtitle\":\"y\"}}";
        OpenDoorLandingPageActivity refused = openScanned("OC-502");
        TextView title = waitForHeader(refused, "开门失败啦!");
        assertEquals("您的会员身份不支持此门店,请先升级会员",
                ((TextView) ((View) title.getParent()).findViewById(R.id.tv_desc)).getText().toString());

        located(null);
        bodies.clear();
        OpenDoorLandingPageActivity unlocated = openScanned("OC-503");
        TextView noFix = waitForHeader(unlocated, "开门失败啦!");
        assertEquals("未获取到定位，请开启定位后重试",
                ((TextView) ((View) noFix.getParent()).findViewById(R.id.tv_desc)).getText().toString());
        assertTrue("no door is asked without a location", !bodies.containsKey("open"));
    }

    private OpenDoorLandingPageActivity openScanned(String code) {
        ARouter.getInstance().build("/openDoorCode/scanDoorQRCodeEnter").withString("opencode", code).navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenDoorLandingPageActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(OpenDoorLandingPageActivity.class, started).setup().visible().get();
    }

    /** The place the locator last found (as its location callback keeps it); null for none. */
    private static void located(Address address) throws Exception {
        Field field = MapLocator.class.getDeclaredField("mAddress");
        field.setAccessible(true);
        field.set(MapLocator.getInstance(), address);
    }

    private static TextView waitForHeader(OpenDoorLandingPageActivity page, String text) throws Exception {
        RecyclerView rv = page.findViewById(R.id.rv);
        TextView[] found = new TextView[1];
        waitFor(() -> {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
            if (rv.getChildCount() == 0) {
                return false;
            }
            TextView title = rv.getChildAt(0).findViewById(R.id.tv_title);
            found[0] = title;
            return title != null && text.contentEquals(title.getText());
        });
        return found[0];
    }

    private static void assertShown(View view) {
        assertTrue(view.isShown());
        Rect r = new Rect();
        assertTrue(view.getGlobalVisibleRect(r));
        assertTrue(r.width() > 0 && r.height() > 0);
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
