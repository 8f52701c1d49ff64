package com.renmera.screenadaptation.util;

import android.os.Build;

/**
 * Which vendor's ROM the device runs, from Build.MANUFACTURER (and BRAND for the sub-brands).
 */
public class RomDetector {

    private static boolean is(String... names) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        for (String name : names) {
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme", "oneplus");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isMeiZu() {
        return is("meizu");
    }
}
