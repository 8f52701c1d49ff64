package cn.zenbedex.captchalib.signing;

import android.util.Log;

/**
 * 验证码组件日志：只有在配置中打开日志后才输出。
 */
public class Logger {
    private static final String TAG = "Captcha";
    private static volatile boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(String msg) {
        if (enabled) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
