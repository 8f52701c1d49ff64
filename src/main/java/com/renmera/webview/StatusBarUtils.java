package com.renmera.webview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 根据状态栏和背景色的搭配需求，参考如下：
 * <p>
 * 白色背景状态栏：黑色
 * 灰色背景状态栏：黑色
 * 彩色背景状态栏：白色
 * 黑色背景状态栏：白色
 * <p>
 * status bar helper
 */
public class StatusBarUtils {

    /**
     * 设置透明全屏状态栏
     * <p>
     * set a transparency status bar which will be the full-screen display，
     * so you need to pay attention to that the wedge icon maybe displayed
     * if your status bar with a custom background on the top of your page.
     * give it a margin top to its container.
     *
     * @param activity activity
     */
    public static void transparencyBar(Activity activity) {
        // Below API 21 this does nothing, because window bar colours and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS need Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //clear the conflict flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // setSystemUiVisibility replaces the whole flag set. Any
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR set earlier by StatusBarLightMode is cleared here,
            // so call this first.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            // The window must draw the bar backgrounds itself for setStatusBarColor to apply. The
            // translucent flag is cleared first because it would override the colour.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //引导栏也透明
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置指定颜色的状态栏
     * <p>
     * set the specified statusBarColor
     *
     * @param activity    activity
     * @param statusColor 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //clear the conflict flags
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }

    /**
     * 设置状态栏图标亮度和前景色
     *
     * @param activity    activity
     * @param statusColor 状态栏颜色
     * @param isDark      深色（黑色）模式
     */
    public static void setStatusBarColor(Activity activity, int statusColor, boolean isDark) {
        // The colour is applied only after the icon mode succeeds. On API 21–22 with no matching
        // reflective hook, StatusBarLightMode returns 0 and the colour is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && StatusBarLightMode(activity, isDark) > 0) {
            setStatusBarColor(activity, statusColor);
        }
    }


    /**
     * 更改状态栏字体颜色为黑色
     * <p>
     * change the status_bar text color to black, with compat the MIUI / FlyMe
     *
     * @return modeCode
     */
    public static int StatusBarLightMode(Activity activity, boolean isDark) {
        // Returns 0 when nothing was applied, 1 for MIUISetStatusBarLightMode, 2 for
        // FlymeSetStatusBarLightMode, 3 for zukSetStatusBarLightMode, and 4 for the standard API
        // 23 flag. The hooks are tried in that order and the first success wins.
        Window window = activity.getWindow();
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (MIUISetStatusBarLightMode(window, isDark)) {
                result = 1;
            } else if (FlymeSetStatusBarLightMode(window, isDark)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (zukSetStatusBarLightMode(window, isDark)){
                    result = 3;
                }else {
                    //6.0以上
                    View decorView = window.getDecorView();
                    // Read, modify, write keeps the other visibility flags intact and toggles only
                    // the light-status-bar bit.
                    int vis = decorView.getSystemUiVisibility();
                    if (isDark) {
                        //如果字体为暗色，那么将SYSTEM_UI_FLAG_LIGHT_STATUS_BAR置1
                        vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    } else {
                        //否则清除标志位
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
     * 设置状态栏字体图标为深色或浅色（MIUI）
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    @SuppressWarnings("unchecked")
    private static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // The flag value comes from a class looked up by name. A missing class, field or
                // method throws, and false is returned.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    // Both calls pass darkModeFlag as the second argument. Only the first differs:
                    // darkModeFlag to set the bit, 0 to clear it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                // This is reached only if every lookup and the invoke succeeded. Exceptions are
                // swallowed so the caller moves on to the next method.
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param win    需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    private static boolean FlymeSetStatusBarLightMode(Window win, boolean dark) {
        boolean result = false;
        if (win != null) {
            try {
                WindowManager.LayoutParams lp = win.getAttributes();
                // These fields do not exist in the standard LayoutParams, so getDeclaredField
                // throws on other builds and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The marker field is static, hence the null receiver. meizuFlags is per instance
                // and read from lp.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // Editing lp alone does not update the window. setAttributes applies the changed
                // flags.
                win.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    /**
     * 兼容Zuk
     */
    private static boolean zukSetStatusBarLightMode(Window window, boolean isDark) {
        boolean result = false;
        if (window != null) {
            try {
                final Class<?> cls = window.getClass();
                Method method = cls.getMethod("setStatusBarIconColor", int.class);
                // Dark mode means black icons; otherwise white.
                int iconColor = isDark ? Color.BLACK : Color.WHITE;
                method.invoke(window, iconColor);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

}
