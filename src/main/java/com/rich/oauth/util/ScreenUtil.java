package com.rich.oauth.util;

import android.app.Activity;
import android.content.Context;

/**
 * Screen size helpers for laying out the authorization page.
 */
public class ScreenUtil {
    public static int px2dp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return SystemUtils.getScreenWidth(activity);
    }
}
