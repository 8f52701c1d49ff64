package com.renmera.exerciseplan;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import com.common.business.bean.UserInfoBean;
import com.common.business.config.HostConfig;
import com.common.business.manager.UserInfoManager;
import com.renmera.fitness.interceptor.RouterTestSupport;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** What the exercise plan's screen tests share: the app pointed at their loopback server, waiting, and "shown on the screen". */
public final class ExercisePlanTestSupport {

    private ExercisePlanTestSupport() {
    }

    /** Points the platform host at the started server, starts the network SDK and the router; a user id logs that user in. */
    public static Application start(MockWebServer server, String userId) throws Exception {
        String url = server.url("/").toString();
        HostConfig.HOST_PLATFORM_API = url.substring(0, url.length() - 1);
        ApiConstant.PUBLIC_HOST = HostConfig.HOST_PLATFORM_API;
        Application app = RuntimeEnvironment.getApplication();
        ApiSDK.syncInit(app);
        UserInfoManager.appContext(app);
        if (userId != null) {
            UserInfoBean user = new UserInfoBean();
            user.setUser_id(userId);
            UserInfoManager.getInstance().setLoginUserInfo(user);
        }
        RouterTestSupport.start(app);
        return app;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    public static void assertShown(Activity activity, View view) {
        assertTrue(view.isShown());
        assertTrue("has a size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect r = new Rect();
        assertTrue("on the screen", view.getGlobalVisibleRect(r));
        View root = activity.getWindow().getDecorView();
        assertTrue("inside the window", r.top < root.getHeight() && r.left < root.getWidth());
    }
}
