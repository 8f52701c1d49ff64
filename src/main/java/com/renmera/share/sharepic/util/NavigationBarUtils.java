/*
 * Static helpers for the system navigation bar. One reads the bar's height from the platform
 * dimension resource. The other scans the children of the activity's decor view for one whose
 * resource entry name equals NAVIGATION.
 */
package com.renmera.share.sharepic.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class NavigationBarUtils {

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * 底部navigationBar高度
     */
    public static int getBottomStatusHeight(Context context) {
        // 为了处理NPE，这里做了非空保护
        if (context != null) {
        int totalHeight = 0;
        // Looks up the framework dimen by name; a result of 0 means it was not found, so the
        // height stays 0.
        int navbar =
                context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (navbar > 0) {
            totalHeight = context.getResources().getDimensionPixelSize(navbar);
        }
        return totalHeight;
        } else {
            return 0;
        }
    }


    /**
     * 获取View注册的id名称，判断当前界面是否有底部导航栏
     */
    public static boolean isNavigationBarExist(Activity activity) {

        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();

        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {

                vp.getChildAt(i).getContext().getPackageName();

                // Children without an id are skipped because getResourceEntryName throws for an id
                // that is not a resource; the first matching child returns true.
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
