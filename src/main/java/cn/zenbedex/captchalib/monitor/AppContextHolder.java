/*
 * Holds one static Context; setAppContext stores a value only while none is held, so later calls
 * never replace it.
 */
package cn.zenbedex.captchalib.monitor;

import android.content.Context;

/**
 * 保存app的上下文，只保存第一次设置的值
 */
public class AppContextHolder {
    private static Context appContext;

    public static void setAppContext(Context context){
        if (appContext == null) {
            appContext = context;
        }
    }
    public static Context getAppContext() {
        return appContext;
    }
}
