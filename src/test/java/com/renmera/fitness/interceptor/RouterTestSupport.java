package com.renmera.fitness.interceptor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.core.InterceptorServiceImpl;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmera.fitness.app.FitnessApplication;
import com.renmera.log.LeoLogSdk;
import com.renmera.net.reader.AppKeyReader;
import com.renmera.sdk.common.config.ConfigManager;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts ARouter on the JVM as it starts on a device. ARouter finds its generated tables by scanning the
 * APK's dex files, or, on a later start of the same app version, in the list it kept from that scan
 * (SP_AROUTER_CACHE); the JVM has no dex, so the list a scan gives is handed to it. ARouter keeps its
 * state in statics that outlive a test's application, so each start begins afresh.
 */
public final class RouterTestSupport {

    private static final String ROUTES = "com.alibaba.android.arouter.routes.";

    private RouterTestSupport() {
    }

    /** Writes the table list that a scan of the app's dex keeps. */
    public static void seedRouteTables(Context app) throws Exception {
        seedRouteTables(app, true);
    }

    public static void seedRouteTables(Context app, boolean interceptors) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        HashSet<String> tables = new HashSet<>(Arrays.asList(ROUTES + "ARouter$$Root$$app",
                ROUTES + "ARouter$$Providers$$app", ROUTES + "ARouter$$Root$$arouterapi",
                ROUTES + "ARouter$$Providers$$arouterapi"));
        if (interceptors) {
            tables.add(ROUTES + "ARouter$$Interceptors$$app");
        }
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .putStringSet("ROUTER_MAP", tables)
                .commit();
    }

    /** Seeds the table list and starts ARouter with it: routes, providers and interceptors. */
    public static void start(Application app) throws Exception {
        start(app, true);
    }

    /**
     * The same, with or without the interceptors' table: a screen's test that opens routes without the login
     * check and the redirects leaves it out.
     */
    public static void start(Application app, boolean interceptors) throws Exception {
        seedRouteTables(app, interceptors);
        setStatic(ARouter.class, "hasInit", false);
        setStatic(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "hasInit", false);
        setStatic(InterceptorServiceImpl.class, "interceptorHasInit", false);
        LogisticsCenter.suspend();
        ARouter.init(app);
    }

    /** Drops the tables, so that the tests after this one see no routes. */
    public static void stop() {
        LogisticsCenter.suspend();
    }

    /**
     * Drops the API app key that a consented start (FitnessApplication.initBusiness) or a test set, and stops
     * the log SDK the key started: the key, the SDK's upload thread and the start's once-per-process flag
     * outlive the test in its sandbox, where later tests would begin already consented.
     */
    public static void forgetAppKey() {
        ReflectionHelpers.setField(AppKeyReader.getInstance(), "value", null);
        ConfigManager.setValue("appKey", null);
        stopLogSdk();
        ReflectionHelpers.setStaticField(FitnessApplication.class, "sBusinessInited", false);
    }

    /**
     * Stops the log SDK on a thread of its own while the main looper runs, until its upload thread has ended: an
     * upload under way holds the SDK's lock until its token request answers on the main thread. An upload that
     * has not ended after a minute fails the test instead of hanging the run.
     */
    public static void stopLogSdk() {
        Object controller = ReflectionHelpers.getStaticField(LeoLogSdk.class, "logController");
        ExecutorService uploads = controller == null ? null : ReflectionHelpers.getField(controller, "uploadScheduler");
        Thread stopper = new Thread(LeoLogSdk::stop, "log-sdk-stop");
        stopper.start();
        long end = System.currentTimeMillis() + 60_000;
        while (stopper.isAlive() || (uploads != null && !uploads.isTerminated())) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the log SDK's upload did not end");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The double-tap guards (the two ClickUtils) keep the last tap's time in statics that outlive the test that
     * tapped, while each test's clock starts anew: a first tap would count as a second one.
     */
    public static void resetTapGuards() {
        ReflectionHelpers.setStaticField(com.common.business.utils.ClickUtils.class, "lastClick", 0L);
        ReflectionHelpers.setStaticField(com.common.business.utils.ClickUtils.class, "lastClickV2", 0L);
        ReflectionHelpers.setStaticField(com.renmera.commonui.utils.ClickUtils.class, "lastClickTime", 0L);
    }

    /**
     * The interceptors run on ARouter's threads and the activity starts on the main thread: waits for
     * the next started activity, or null after the time-out.
     */
    public static Intent awaitStartedActivity(Activity from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent started = shadowOf(from.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
