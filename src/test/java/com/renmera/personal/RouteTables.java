package com.renmera.personal;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.thread.DefaultPoolExecutor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

/**
 * ARouter's generated route tables for a test, as a scan of the app's dex files lists them (see
 * UrlRouterTest). ARouter starts once a sandbox: the tables a test before dropped are loaded again, and
 * its interceptor service, which a start without tables could not find, is looked up again.
 */
public final class RouteTables {
    private RouteTables() {
    }

    public static void load(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        String routes = "com.alibaba.android.arouter.routes.";
        app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE).edit()
                .putString("LAST_VERSION_NAME", info.versionName)
                .putInt("LAST_VERSION_CODE", info.versionCode)
                .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(routes + "ARouter$$Root$$app",
                        routes + "ARouter$$Providers$$app", routes + "ARouter$$Root$$arouterapi",
                        routes + "ARouter$$Providers$$arouterapi")))
                .commit();
        ARouter.init(app);
        // the executor the interceptor service starts on (a start without tables left it unset)
        LogisticsCenter.init(app, DefaultPoolExecutor.getInstance());
        Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field interceptors = inner.getDeclaredField("interceptorService");
        interceptors.setAccessible(true);
        if (interceptors.get(null) == null) {
            Method afterInit = inner.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        }
    }
}
