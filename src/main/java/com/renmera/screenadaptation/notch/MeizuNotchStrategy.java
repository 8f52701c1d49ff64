/*
 * Reads a static boolean from a system configuration class by reflection to tell whether a notch
 * is present. It measures the notch from the width and height dimension resources of the android
 * framework package. The size is returned as {width, height} only when both lookups give a
 * non-zero value; otherwise an empty array is returned, the same shape as the default strategy's
 * answer.
 */
package com.renmera.screenadaptation.notch;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Field;

public class MeizuNotchStrategy extends NotchStrategy {

    @Override
    public boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");
            Field get = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            // get(null) reads the static field; a missing class or field is logged and the result
            // stays false.
            ret = (boolean) get.get(null);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
        return ret;
    }

    @Override
    public int[] getNotchSize(Context context) {
        int width, height;
        width = getNotchWidthMeiZu(context);
        height = getNotchHeightMeiZu(context);
        // For example, a width of 0 gives an empty array even if the height was found.
        if (width == 0 || height == 0) {
            return new int[0];
        } else {
            return new int[]{width, height};
        }
    }

    private int getNotchWidthMeiZu(Context context) {
        int result = 0;
        try {
            // getIdentifier returns 0 when the resource does not exist, so the id check leaves the
            // result at 0 without a lookup.
            int id = context.getResources().getIdentifier("fringe_width", "dimen", "android");
            if (id > 0) {
                result = context.getResources().getDimensionPixelSize(id);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    private int getNotchHeightMeiZu(Context context) {
        int result = 0;
        try {
            // Same lookup as the width; a 0 result makes getNotchSize return an empty array.
            int id = context.getResources().getIdentifier("fringe_height", "dimen", "android");
            if (id > 0) {
                result = context.getResources().getDimensionPixelSize(id);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
}
