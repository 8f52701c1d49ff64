package com.renmera.fitness.main.run3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.R;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.MainNavigator;
import com.alibaba.android.arouter.core.LogisticsCenter;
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

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The treadmill landing the scan of a treadmill's code opens: starting the run with that code, and its state. */
@RunWith(RobolectricTestRunner.class)
public class SmartRunningEnterActivityTest {
    private final MockWebServer server = new MockWebServer();
    private volatile String startAnswer;
    private volatile String startBody;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        // as the app starts ARouter once the privacy policy is accepted
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("42");
        UserInfoManager.getInstance().setLoginUserInfo(user);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().contains("START_RUN")) {
                    startBody = request.getBody().readUtf8();
                    return new MockResponse().setBody(startAnswer);
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
    }

    @After
    public void tearDown() throws Exception {
        UserInfoManager.getInstance().reomveUserInfo();
        LogisticsCenter.suspend();
        server.shutdown();
    }

    /** As the scan's route (/platform/runningscan?opencode=…) hands the code on to the landing. */
    private SmartRunningEnterActivity openWithScannedCode(String code) {
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("opencode", code);
        MainNavigator.backToRunningActivity(scanner, extras);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(SmartRunningEnterActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SmartRunningEnterActivity.class, intent).setup().visible().get();
    }

    @Test
    public void theScannedCodeStartsTheRunAndTheConnectionIsShown() throws Exception {
        startAnswer = "{\"code\":0,\"data\":{\"store_id\":\"88\"}}";
        SmartRunningEnterActivity page = openWithScannedCode("02ABC7");
        waitFor(() -> {
            TextView title = page.findViewById(R.id.tv_title);
            return title != null && "连接成功".equals(title.getText().toString());
        });
        assertTrue(startBody, startBody.contains("02ABC7"));
        TextView title = page.findViewById(R.id.tv_title);
        assertShown(title);
        assertShown(page.findViewById(R.id.tv_desc));
        assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.tv_start).getVisibility());
    }

    @Test
    public void aRefusedStartOffersToScanAgain() throws Exception {
        startAnswer = "{\"code\":500,\"msg\":\"跑步机未启动\"}";
        SmartRunningEnterActivity page = openWithScannedCode("02ABC7");
        waitFor(() -> {
            TextView title = page.findViewById(R.id.tv_title);
            return title != null && "连接失败!".equals(title.getText().toString());
        });
        TextView rescan = page.findViewById(R.id.tv_start);
        assertTrue(rescan.getText().toString(), rescan.getText().toString().endsWith("重新扫码"));
        assertShown(rescan);
        rescan.performClick();
        assertTrue(page.isFinishing());
    }

    private static void assertShown(View view) {
        Rect r = new Rect();
        boolean visible = view.getGlobalVisibleRect(r);
        assertTrue(view.isShown() + " " + visible + " " + r, view.isShown() && visible && r.width() > 0 && r.height() > 0);
        View root = view.getRootView();
        assertTrue("inside the window", r.right <= root.getWidth() && r.bottom <= root.getHeight());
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
