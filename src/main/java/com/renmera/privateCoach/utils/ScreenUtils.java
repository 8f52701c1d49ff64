package com.renmera.privateCoach.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size in dp. */
public class ScreenUtils {

    public static int getScreenHeightDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.heightPixels / metrics.density);
    }
}
