/*
 * Base class for the vendor strategies: each subclass supplies its own presence check and size
 * lookup, while hasDisplayCutout is the shared platform check that NotchAdapter uses on Android P
 * and later.
 */
package com.renmera.screenadaptation.notch;

import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import com.renmera.screenadaptation.util.ScreenLogger;

public abstract class NotchStrategy {

    public abstract boolean hasNotchInScreen(Context context);

    public abstract int[] getNotchSize(Context context);

    /**
     * The decor view must already be attached; before that getRootWindowInsets is null and the
     * result is false. A cutout counts only if it has bounding rects and a positive top safe
     * inset, so a cutout that does not push content down from the top gives false.
     */
    public boolean hasDisplayCutout(Window window) {
        View decorView = window.getDecorView();
        WindowInsets windowInsets = decorView.getRootWindowInsets();
        // Guards the P-only DisplayCutout API even when a caller has already checked the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && windowInsets != null) {
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null &&
                    displayCutout.getBoundingRects() != null &&
                    displayCutout.getBoundingRects().size() > 0 &&
                    displayCutout.getSafeInsetTop() > 0) {
                ScreenLogger.log("有刘海");
                return true;
            }
        }
        ScreenLogger.log("无刘海");
        return false;
    }
}
