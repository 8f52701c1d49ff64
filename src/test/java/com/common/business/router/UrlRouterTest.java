package com.common.business.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.fitness.main.userlevel.activity.MyLevelActivity;

import com.common.business.model.WebUrl2;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.config.ConfigManager;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** UrlRouter hands each kind of url to its action. */
@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {
    private Application app;

    @org.junit.After
    public void forgetAppKey() {
        com.renmera.fitness.interceptor.RouterTestSupport.forgetAppKey();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        ConfigManager.init(app);
        AppKeyReader.getInstance().setValue("fitness");
    }

    public static class WebUrlCatcher {
        String url;

        @Subscribe
        public void onWebUrl(WebUrl2 event) {
            url = event.url;
        }
    }

    @Test
    public void shopUrlIsPostedToTheWebContainer() {
        WebUrlCatcher catcher = new WebUrlCatcher();
        EventBusManager.getInstance().register(catcher);
        try {
            assertTrue(new UrlRouter(app).router("https://shop1.youzan.com/v2/goods/1?utm_source=push"));
            assertEquals("https://shop1.youzan.com/v2/goods/1?utm_source=push", catcher.url);
        } finally {
            EventBusManager.getInstance().unregister(catcher);
        }
    }

    @Test
    public void otherAppsSchemeOpensThatAppByIntent() {
        assertTrue(new UrlRouter(app).router("lekecoach://app.renmera.com/coach/home?id=7"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("lekecoach", started.getData().getScheme());
        assertEquals("7", started.getData().getQueryParameter("id"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void ownSchemeWithUnknownHostIsRefused() {
        assertFalse(new UrlRouter(app).router("lekecoach://evil.example/coach/home"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void schemeNoAppHandlesIsRefused() {
        assertFalse(new UrlRouter(app).router("alipays://platformapi/startapp?appId=1"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void nativeRouteOpensItsScreenThroughTheGeneratedRouteTable() throws Exception {
        // the app follows links from its screens; the interceptors run first (the login check needs a screen)
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RouterTestSupport.start(app);
        try {
            assertTrue(new UrlRouter(screen).router("lekefitness://app.renmera.com/userLevel/showLevelValue?from=push"));
            Intent started = RouterTestSupport.awaitStartedActivity(screen, 5000);
            assertEquals(MyLevelActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("push", started.getStringExtra("from"));
        } finally {
            // ARouter is static and outlives the test's application: its tables are dropped for the tests after
            RouterTestSupport.stop();
        }
    }
}
