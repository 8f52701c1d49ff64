/*
 * Keeps the running app's identity in static fields that initialize fills from a Context, so every
 * getter returns empty strings until initialize has run. The host package passed in is compared
 * with the app's own package name to decide whether this process is the host, and getSourceType
 * turns that into a numeric code. getSupportedAbis reports the device's CPU ABIs, reading the
 * newer array field or the two older single fields depending on the SDK level.
 */
package cn.zenbedex.captchalib.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Arrays;

/**
 * App info.
 *
 */

public class AppInfo {

    private static String appKey = "";
    private static String hostPackage = "";
    private static String packageName = "";
    private static String versionName = "";

    private static final int SOURCE_OTHER = 2;
    private static final int SOURCE_HOST = 1;

    public static void initialize(Context context, String hostPackage, String appKey) {
        AppInfo.appKey = appKey;
        AppInfo.hostPackage = hostPackage;
        packageName = context.getPackageName();
        try {
            // If the package lookup fails, versionName keeps its previous value, which is an empty
            // string before the first successful call.
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static int getSourceType() {
        return isHostApp() ? SOURCE_HOST : SOURCE_OTHER;
    }

    public static boolean isHostApp() {
        // An empty host package never matches, so an app set up without one is always classed as
        // SOURCE_OTHER.
        return !TextUtils.isEmpty(hostPackage) && hostPackage.equals(packageName);
    }

    public static String getHostPackage() {
        return hostPackage;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getSupportedAbis() {
        // SUPPORTED_ABIS exists from API 21 (LOLLIPOP); older devices only expose the primary and
        // secondary ABI fields.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ?
                Arrays.toString(android.os.Build.SUPPORTED_ABIS) :
                Arrays.toString(new String[] {android.os.Build.CPU_ABI, android.os.Build.CPU_ABI2});
    }
}
