/*
 * Adjusts an Activity window's system bars. One path makes the status and navigation bars
 * transparent with content drawn beneath them, another sets the status bar colour, and a third
 * first switches the status-bar icons to dark or light and applies the colour only if that worked.
 * Icon switching tries vendor-specific window hooks found by reflection, in a fixed order, then
 * falls back to the platform flag, and reports which one succeeded. Nothing changes below API 21.
 */
package com.renmera.business.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * @Description: 状态栏相关工具
 */

public class StatusBarUtil {

    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // Translucent flags are cleared first, because setStatusBarColor and
            // setNavigationBarColor have no effect while they are set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Drawing the bar backgrounds must be enabled for the transparent colours below to
            // apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The status colour only applies with the translucent flag cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, hence both steps.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * 设置状态栏深色浅色切换
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setStatusBarColor(Activity activity, int statusColor, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A result of 0 means no icon mode was applied, and then the colour is left unchanged
            // as well.
            if (StatusBarLightMode(activity, dark) > 0) {
                StatusBarUtil.setStatusBarColor(activity, statusColor);
            }
        }
    }

    /**
     * 设置状态栏字体图标颜色，返回所用的方式，0表示未设置
     */
    public static int StatusBarLightMode(Activity activity, boolean dark) {
        // Returns 1, 2 or 3 for the first vendor hook that ran without throwing, 4 for the
        // platform flag on API 23 and above, or 0 when none applied, as on API 21 or 22 without a
        // hook. The first success stops the chain.
        int result = 0;
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (MIUISetStatusBarLightMode(window, dark)) {
                result = 1;
            } else if (FlymeSetStatusBarLightMode(window, dark)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (zukSetStatusBarLightMode(window, dark)) {
                    result = 3;
                } else {
                    View decorView = window.getDecorView();
                    int vis = decorView.getSystemUiVisibility();
                    if (dark) {
                        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        // Clearing the flag brings back light icons.
                        vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                    decorView.setSystemUiVisibility(vis);
                    result = 4;
                }
            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        // Reads a static bit from a hidden LayoutParams constant, ORs it into or clears it from a
        // hidden instance field, then hands the attributes back; any reflection failure is
        // swallowed and returns false.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // getInt(null) reads the static field.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The edited LayoutParams only take effect once passed back to the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * 设置状态栏字体图标为深色，适用于MIUI
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        // Reads a hidden flag constant from a class found by name and calls a hidden
        // setExtraFlags(value, mask) on the window; a value of 0 with the flag as mask clears the
        // flag. A missing class or method returns false.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    private static boolean zukSetStatusBarLightMode(Window window, boolean darkmode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Method extraFlagField = clazz.getMethod("setStatusBarIconColor", int.class);
                // Black is used for dark icons and white otherwise; this hook is only tried on API
                // 23 and above.
                extraFlagField.invoke(window, darkmode ? Color.BLACK : Color.WHITE);//设置状态栏图标颜色
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }
}
