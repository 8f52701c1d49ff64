package com.renmera.screenadaptation.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar handling: colour, light (dark icons) or dark mode, and the immersive layout that draws
 * under the status bar and into a display cutout.
 */
public class StatusBarUtils {

    /** Dark status bar icons (a "light bar") are supported from Android M. */
    public static boolean isPhoneSupportDarkMode() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** light: dark icons on a light status bar; otherwise light icons. */
    public static void setWindowLightBar(Activity activity, boolean light) {
        if (activity == null || !isPhoneSupportDarkMode()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setWindowLightBar(Context context, boolean light) {
        if (context instanceof Activity) {
            setWindowLightBar((Activity) context, light);
        }
    }

    /** Colours the status bar; lightBar as in setWindowLightBar. */
    public static void setStatusBarColor(Activity activity, int color, boolean lightBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setWindowLightBar(activity, lightBar);
    }

    /**
     * Lays the content out under a transparent status bar (and into a top cutout from Android P);
     * lightBar picks dark icons.
     */
    public static void fitImmersionAndCutoutScreen(Activity activity, boolean lightBar) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowLightBar(activity, lightBar);
    }

    /** The status bar height in px, from the system dimen status_bar_height (0 when missing). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
