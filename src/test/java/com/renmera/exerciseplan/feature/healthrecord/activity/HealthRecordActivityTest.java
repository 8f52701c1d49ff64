package com.renmera.exerciseplan.feature.healthrecord.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.commonui.view.xtablayout.XTabLayout;
import com.renmera.exerciseplan.R;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;


import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The health record as the sport tab's body card opens it: three tabs, the last body test's date, its history. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // the posture page's scan picture moves up and down for as long as the page lives: frames run
        // only as the clock goes on, one a step
        ShadowChoreographer.setPaused(true);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/queryBodyComposition")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"date\":\"2026-12-14 18:30\"}}");
                }
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        ApiSDK.syncInit(RuntimeEnvironment.getApplication());
        ARouter.init(RuntimeEnvironment.getApplication());
        UserInfoBean user = new UserInfoBean();
        user.setUser_id("u7");
        UserInfoManager.getInstance().setLoginUserInfo(user);
    }

    @After
    public void tearDown() throws Exception {
        ShadowChoreographer.setPaused(false);
        server.shutdown();
    }

    /** Runs the main looper on by a frame. */
    private static void frame() {
        ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void showsTheTabsAndTheLastBodyTestAndOpensItsHistory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthRecordActivity.class);
        intent.putExtra("weightPlanId", "");
        HealthRecordActivity activity = Robolectric.buildActivity(HealthRecordActivity.class, intent).setup().visible().get();
        frame();

        XTabLayout tabs = activity.findViewById(R.id.xtablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("体测仪数据", tabs.getTabAt(0).getText().toString());
        assertEquals("体重记录", tabs.getTabAt(2).getText().toString());

        final TextView time = activity.findViewById(R.id.tv_time);
        long end = System.currentTimeMillis() + 8000;
        while (!"2026-12-14 18:30".equals(time.getText().toString()) && System.currentTimeMillis() < end) {
            frame();
            Thread.sleep(10);
        }
        assertEquals("2026-12-14 18:30", time.getText().toString());
        assertTrue(time.isShown());
        Rect r = new Rect();
        assertTrue(time.getGlobalVisibleRect(r));
        assertTrue(time.getWidth() > 0 && time.getHeight() > 0);

        activity.findViewById(R.id.tv_history).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BodyCompositionRecordHistoryAct.class.getName(), next.getComponent().getClassName());

        tabs.getTabAt(2).select();
        frame();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
