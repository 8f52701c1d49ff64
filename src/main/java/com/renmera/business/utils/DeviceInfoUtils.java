/*
 * Reads the device model, and the release string prefixed with "Android ".
 */
package com.renmera.business.utils;

import android.os.Build;

public class DeviceInfoUtils {

    public static String getPhoneOs() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {

        return "Android " + Build.VERSION.RELEASE;

    }
}
