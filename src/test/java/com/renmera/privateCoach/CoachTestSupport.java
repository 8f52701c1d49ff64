package com.renmera.privateCoach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.common.business.bean.UserInfoBean;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.map.location.MapLocator;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** The start-up the coach screens' tests share: hosts on loopback, the holders, ARouter with its route tables. */
public final class CoachTestSupport {
    private CoachTestSupport() {
    }

    public static Application start(MockWebServer server, boolean login) throws Exception {
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = host;
        HostConfig.HOST_PLATFORM_API = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        MapLocator.appContext(app);
        ApiSDK.syncInit(app);
        RouterTestSupport.start(app, false);
        UserInfoManager.appContext(app);
        RouterTestSupport.resetTapGuards();
        if (login) {
            UserInfoBean user = new UserInfoBean();
            user.setUser_id("42");
            UserInfoManager.getInstance().setLoginUserInfo(user);
        }
        return app;
    }

    /** ARouter is static and outlives the test's application: its tables are dropped for the tests after. */
    public static void stop(MockWebServer server) throws Exception {
        RouterTestSupport.stop();
        server.shutdown();
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** Visible, with a size, inside the window. */
    public static void assertShown(Activity activity, View view) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue("has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect r = new Rect();
        assertTrue("on the screen", view.getGlobalVisibleRect(r));
        View root = activity.getWindow().getDecorView();
        assertTrue("inside the window", r.right <= root.getWidth() && r.bottom <= root.getHeight());
    }
}
