package com.common.business;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.common.business.bizenum.AppEnvEnum;
import com.renmera.net.api.ApiSDK;
import com.renmera.sdk.common.app.AppContextHolder;

/**
 * Which app and package this is: the app key the servers know it by, and the environment the
 * package was built for (from the app's BuildConfig.BUILD_TYPE).
 */
public class PlatformHelper {
    public static final String APP_KEY = "fitness";
    private static final PlatformHelper INSTANCE = new PlatformHelper();
    private AppEnvEnum packEnvEnum;

    public static PlatformHelper getInstance() {
        return INSTANCE;
    }

    /** The package's environment; null when the build type can't be read. */
    public synchronized AppEnvEnum getPackEnvEnum() {
        if (packEnvEnum == null) {
            Context context = AppContextHolder.getApplicationContext();
            if (context == null) {
                return null;
            }
            try {
                Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
                packEnvEnum = AppEnvEnum.createWithCode((String) buildConfig.getField("BUILD_TYPE").get(null));
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return packEnvEnum;
    }

    /** Hands the Wi-Fi MAC address (as the system reports it) to the network SDK's header. */
    public static void setApiSdkMac(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info != null) {
            ApiSDK.setAppMac(info.getMacAddress());
        }
    }
}
