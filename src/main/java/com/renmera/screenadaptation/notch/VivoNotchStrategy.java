/*
 * Asks a system feature class, loaded by reflection, whether the notch flag is supported, and logs
 * any failure, in which case the answer is false. The size is never queried: it is a fixed 100 by
 * 27 dp, converted to pixels.
 */
package com.renmera.screenadaptation.notch;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class VivoNotchStrategy extends NotchStrategy {
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否有圆角

    @Override
    public boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Static call, so the receiver is ignored; the int flag is boxed for invoke.
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchAtVoio ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchAtVoio NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchAtVoio Exception");
        }
        return ret;
    }

    @Override
    public int[] getNotchSize(Context context) {
        // Returned whether or not a notch exists; at density 3.0, 100 dp gives 300 px and 27 dp
        // gives 81 px.
        int width = dip2px(context, 100);//凹槽的固定宽度 px
        int height = dip2px(context, 27);//凹槽的固定高度 px
        return new int[]{width, height};
    }
    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 27 dp at density
     * 2.75 is 74.25, plus 0.5 gives 74.75, which becomes 74.
     */
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
