/*
 * Bridges a native library's package signature check with the app's Java side.
 * checkPackageSignatureOpen stores the Application and the exit flag in static fields, then hands
 * the context to the native checkPackageSignature. exitApp, logErrorSignature and missTimestamp
 * reach the app manager and logging classes only through reflection, so this class compiles
 * without them, and any lookup or invocation failure is caught and printed. The static fields are
 * shared by every call, so exitApp only has a context to pass once checkPackageSignatureOpen has
 * run.
 */
package com.renmera.secure;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

public class RenmeraSecure {

    private static Application applicationContext;

    private static boolean isRelease = false;

    /**
     * Set to true only by the log callback in logErrorSignature; once set, later calls to that
     * method return at once.
     */
    private static boolean hasLog = false;

    static {
        // Loading in the static initializer binds the library before any native method of this
        // class can run; if the library cannot be found, class initialization fails with
        // UnsatisfiedLinkError.
        System.loadLibrary("renmera-lib");
    }


    public static void checkPackageSignatureOpen(Application ctx, boolean needExit) {
        RenmeraSecure.applicationContext = ctx;
        RenmeraSecure.isRelease = needExit;
        Log.d("renmera.secure.engine", "checkPackageSignatureOpen");

        checkPackageSignature(ctx);
    }

    public static native void nativeSignature(Map params, String str);


    /**
     * 判断是否使用最新的 Hash 值
     *
     * @return true：使用最新的值，false：使用旧的值
     */
    public static boolean useLatestSignature() {
        // API level 28 is Android 9, so this returns true on Android 9 and later and false on
        // anything older.
        return Build.VERSION.SDK_INT >= 28;
    }

    private static native void checkPackageSignature(Context ctx);


    public static void exitApp() {
        Log.d("renmera.secure.engine", "exitApp");
        try {
            Class<?> aClass = Class.forName("com.renmera.sdk.common.storage.AppManager");
            Method getAppManager = aClass.getDeclaredMethod("getAppManager");
            // getAppManager is invoked with a null receiver, so it has to be a static method; the
            // object it returns becomes the receiver for AppExit.
            Object appManager = getAppManager.invoke(null);
            Method appExit = aClass.getDeclaredMethod("AppExit", Context.class);
            // applicationContext is still null if checkPackageSignatureOpen has not run, and that
            // null is passed through to AppExit.
            appExit.invoke(appManager, applicationContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误签名上报
     *
     * @param msg 错误信息
     */
    public static void logErrorSignature(String msg) {
        // After one report has completed, later calls return here without reporting and without
        // throwing.
        if (hasLog) {
            return;
        }

        try {
            Log.d("renmera.secure.engine", "准备上报日志");
            Class<?> leoLog = Class.forName("com.renmera.log.LeoLog");
            Class<?> recordBuilder = Class.forName("com.renmera.log.utils.RecordBuilder");
            Method business = leoLog.getMethod("business");
            Method element = recordBuilder.getMethod("element", String.class);
            Method appendArgs = recordBuilder.getMethod("appendArgs", String.class, String.class);
            Method logWithCallback = recordBuilder.getMethod("logWithCallback", LogCallback.class);
            Object invoke = business.invoke(null);
            Object builder = element.invoke(invoke, "error_signature");
            builder = appendArgs.invoke(builder, "javaSign", "签名错误或直接使用了so");
            // hasLog flips only when the logger invokes this callback, so until then every call
            // builds and sends another report.
            logWithCallback.invoke(builder, new LogCallback() {
                @Override
                public void callback() {
                    hasLog = true;
                }
            });
        } catch (Exception e) {
            Log.d("renmera.secure.engine", "logErrorSignature error："+ Arrays.toString(e.getStackTrace()));
            e.printStackTrace();
        }

        // Thrown whether the reflective report succeeded or failed, as long as no earlier report
        // had completed.
        throw new RuntimeException("APK 签名错误：" + msg);
    }

    public static void missTimestamp() {
        try {
            Class<?> leoLog = Class.forName("com.renmera.log.LeoLog");
            Class<?> recordBuilder = Class.forName("com.renmera.log.utils.RecordBuilder");
            Method business = leoLog.getMethod("business");
            Method element = recordBuilder.getMethod("element", String.class);
            Method log = recordBuilder.getMethod("log");
            Object invoke = business.invoke(null);
            Object builder = element.invoke(invoke, "miss_timestamp");
            // Unlike logErrorSignature, this sends a single record with no callback and no guard
            // flag, and it never throws; failures are only printed.
            log.invoke(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
