package cn.zenbedex.util;

import android.util.Log;

/**
 * 日志打印工具
 */
public class Logger {
    public static boolean enabled = false;
    private static final String TAG = StringDecoder.decode("");

    public static void w(String msg) {
        if (enabled) {
            Log.w(StringDecoder.decode(""), msg);
        }
    }


    public static void e(String msg) {
        if (enabled) {
            Log.e(StringDecoder.decode(""), msg);
        }
    }

    public static void e(String msg, Object... objs) {
        e(String.format(msg, objs));
    }

    public static void i(String msg) {
        if (enabled) {
            Log.i(StringDecoder.decode(""), msg);
        }
    }

    public static void i(String msg, Object... objs) {
        w(String.format(msg, objs));
    }

    public static void dAlways(String msg) {
        Log.d(StringDecoder.decode(""), msg);
    }

    public static void dAlways(String msg, Object... objs) {
        i(String.format(msg, objs));
    }

    public static void log(String msg) {
        d(msg);
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d(StringDecoder.decode(""), msg);
        }
    }

    public static void d(String msg, Object... objs) {
        d(String.format(msg, objs));
    }
}
