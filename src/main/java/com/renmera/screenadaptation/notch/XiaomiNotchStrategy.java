package com.renmera.screenadaptation.notch;

import android.content.Context;

import com.renmera.screenadaptation.util.ScreenLogger;

import java.lang.reflect.Method;

/**
 * Xiaomi (before Android P): the notch flag is the system property ro.miui.notch, the notch size
 * the system dimens notch_width / notch_height.
 */
public class XiaomiNotchStrategy extends NotchStrategy {

    @Override
    public boolean hasNotchInScreen(Context context) {
        try {
            Class<?> properties = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method getInt = properties.getMethod("getInt", String.class, int.class);
            return (Integer) getInt.invoke(properties, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            ScreenLogger.log("hasNotchAtXiaomi Exception");
            return false;
        }
    }

    @Override
    public int[] getNotchSize(Context context) {
        return new int[]{systemDimen(context, "notch_width"), systemDimen(context, "notch_height")};
    }

    private static int systemDimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
