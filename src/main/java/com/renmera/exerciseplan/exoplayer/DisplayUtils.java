/*
 * Converts dp values to pixels and reads the screen's pixel width and height from the application
 * context's display metrics.
 */
package com.renmera.exerciseplan.exoplayer;

import com.renmera.sdk.common.app.AppContextHolder;

public class DisplayUtils {
    /**
     * Adding 0.5f before the int cast rounds to the nearest pixel for non-negative input, e.g. 10
     * dp at density 2.625 gives 26.25 + 0.5, truncated to 26.
     */
    public static int dp2px(int dp) {
        return (int) (dp * AppContextHolder.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return AppContextHolder.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextHolder.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }
}
