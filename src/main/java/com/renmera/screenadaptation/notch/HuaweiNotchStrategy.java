/*
 * Detects the notch by loading a vendor utility class through the context's class loader and
 * calling its static no-argument methods for presence and size. Every failure is caught and
 * logged, and the defaults false and {0, 0} are returned, so both methods can be called on any
 * device.
 */
package com.renmera.screenadaptation.notch;

import android.content.Context;

import com.renmera.screenadaptation.util.ScreenLogger;

import java.lang.reflect.Method;

public class HuaweiNotchStrategy extends NotchStrategy {

    @Override
    public boolean hasNotchInScreen(Context context) {
        // Stays false if the class or method is missing or the call throws.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver passed to invoke is ignored; a null result
            // would fail when unboxed and land in the generic catch.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            ScreenLogger.log("hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ScreenLogger.log("hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            ScreenLogger.log("hasNotchAtHuawei Exception");
        }
        return ret;
    }

    @Override
    public int[] getNotchSize(Context context) {
        // The failure default is {0, 0}, not an empty array, so on failure callers still get two
        // elements and must check the values, not only the length.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            // The returned array is passed through as is, whatever its length.
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            ScreenLogger.log("getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            ScreenLogger.log("getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            ScreenLogger.log("getNotchSizeAtHuawei Exception");
        }
        return ret;
    }
}
