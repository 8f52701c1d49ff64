/*
 * Identifies which of several known apps this shared code runs inside by comparing the running
 * package name exactly against fixed constants. Each check is independent, and a package name with
 * any suffix matches none of them.
 */
package com.renmera.sdk.common.utils;

import android.content.Context;

import com.renmera.sdk.common.app.AppContextHolder;

public class AppPackages {

    public static final String USERPACKAGENAME = "com.renmera.fitness";
    public static final String COACHPACKAGENAME = "com.renmera.coach";
    public static final String LITTATVPACKAGENAME = "com.renmera.littatv";
    public static final String LITTAPACKAGENAME = "com.renmera.litta";
    public static final String MERCHANTPKG = "com.lanvivia.merchant"; // 门店版

    public static boolean isUserApp(Context context) {
        // Unlike the other checks, this one reads the package name from the passed context, so a
        // null context throws.
        String packageName = context.getApplicationInfo().packageName;
        return USERPACKAGENAME.equals(packageName);
    }

    public static boolean isCoachApp(){
        // The remaining checks take no argument and read the package name from AppContextHolder's
        // application context.
        String packageName = AppContextHolder.getApplicationContext().getPackageName();
        return COACHPACKAGENAME.equals(packageName);
    }

    public static boolean isMerchantApp() {
        String packageName = AppContextHolder.getApplicationContext().getPackageName();
        return MERCHANTPKG.equals(packageName);
    }

    public static boolean isLittaTv() {
        String packageName = AppContextHolder.getApplicationContext().getPackageName();
        return LITTATVPACKAGENAME.equals(packageName);
    }

    public static boolean isLittaApp() {
        String packageName = AppContextHolder.getApplicationContext().getPackageName();
        return LITTAPACKAGENAME.equals(packageName);
    }
}
