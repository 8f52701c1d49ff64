package com.renmera.sns;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.launcher.ARouter;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Starts ARouter on the generated route tables, as the app does after the privacy consent. ARouter finds its
 * tables by scanning the APK's dex files, or in the list a scan keeps; on the JVM there is no dex, so the list is
 * the one a scan gives. A router an earlier test of the same sandbox started without that list is started again.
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
        Field hasInit = ARouter.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.setBoolean(null, false);
        ARouter.init(app);
    }
}
