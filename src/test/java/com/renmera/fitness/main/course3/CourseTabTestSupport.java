package com.renmera.fitness.main.course3;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.common.business.config.HostConfig;
import com.renmera.map.location.MapLocator;
import com.renmera.map.manager.LKLocationManager;
import com.renmera.net.api.ApiConstant;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

/** What the course part's screen tests share: hosts at a loopback server, the holders the app's start fills, view look-ups. */
public final class CourseTabTestSupport {
    private CourseTabTestSupport() {
    }

    /** Points every server host at the loopback server and fills the holders as the app's start and consent do. */
    public static void startApp(MockWebServer server) {
        String url = server.url("/").toString();
        String host = url.substring(0, url.length() - 1);
        HostConfig.HOST_USER = HostConfig.HOST_H5 = HostConfig.HOST_PLATFORM_API = host;
        HostConfig.HOST_TRAINING_CAMP_COACH = HostConfig.HOST_PRIVATE_COACH = host;
        ApiConstant.PUBLIC_HOST = host;
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        LKLocationManager.appContext(app);
        MapLocator.appContext(app);
        ApiSDK.syncInit(app);
        ARouter.init(app);
    }

    /** Runs the main looper until the condition holds or 10 s have passed; answers the condition. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // the clock moves on too, so that scrolls and animations end
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return condition.getAsBoolean();
    }

    public static TextView findByText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown on the screen: visible up to the root, with a size, and inside the window. */
    public static boolean isShown(View view) {
        if (view == null || !view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        return at[0] >= 0 && at[1] >= 0 && at[0] < root.getWidth() && at[1] < root.getHeight();
    }
}
