/*
 * Turns uncaught exceptions, and caught ones that end the app, into local crash records and a
 * controlled shutdown. On an uncaught exception it queues a toast on the main looper and runs the
 * fast-crash check. It then writes a trace file with a timestamp, app and device details and the
 * stack trace, posts the stack trace on the event bus, and can dump the heap when the cause chain
 * holds an OutOfMemoryError. Any final handling goes to the default handler saved by the
 * constructor, posted to the main looper one second later. The context, crash directory and saved
 * handler are static, so the latest construction applies to every instance.
 */
package com.common.business.safemode;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.common.business.bizenum.AppEnvEnum;
import com.common.business.PlatformHelper;
import com.renmera.sdk.common.event.bus.EventBusManager;
import com.renmera.sdk.common.patch.PatchCrashGuard;
import com.renmera.sdk.common.storage.AppManager;
import com.renmera.sdk.common.utils.CrashTraceMessage;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 本地crash产生日志
 */

public class LocalCrashHandler extends BaseCrashHandler {

    private static final String TAG = "LocalCrashHandler";

    /**
     * Replaced on each construction; used for the package lookup, the fast-crash check and
     * starting the safe-mode activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Default handler seen when the constructor ran; every path that ends the app passes the
     * throwable to it.
     */
    private static Thread.UncaughtExceptionHandler sysExcepHandler;

    /**
     * File names are appended to this with no separator, so it needs a trailing separator for
     * files to land inside the directory created from it.
     */
    private static String mCrashPath;
    private String mMatPath = null;
    /**
     * Heap dumps happen only when this is true and the throwable's cause chain holds an
     * out-of-memory error.
     */
    private boolean mNeedDumpHprofData = false;


    private static final String FILE_NAME = "crash";
    /**
     * 异常后退出程序的 log文件后缀名
     */
    private static final String FILE_NAME_SUFFIX = ".trace";
    private static final String FILE_HPROF_SUFFIX = ".hprof";

    private static final String OOM = "java.lang.OutOfMemoryError";
    private static final String OOM_FILE_NAME = "oom";

    public LocalCrashHandler(Context context, String localPath, String matPath) {

        // Both paths must be non-empty, or construction fails before any static field is changed.
        if (TextUtils.isEmpty(localPath) || TextUtils.isEmpty(matPath)) {
            throw new UnsupportedOperationException("cannot be instantiated");
        }

        appContext = context;
        mCrashPath = localPath;
        mMatPath = matPath;

        //保存系统默认的异常处理器
        sysExcepHandler = Thread.getDefaultUncaughtExceptionHandler();

    }


    /**
     * Crash时dump内存数据
     */
    private void dumpHprofData() {
        File dir = new File(mMatPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        long current = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date(current));

        try {
            // Built like the trace name: mMatPath, then "oom", the formatted time and ".hprof".
            // Any failure, such as an unwritable path, is only logged.
            Debug.dumpHprofData(mMatPath + OOM_FILE_NAME + time + FILE_HPROF_SUFFIX);
        } catch (Exception e) {
            LogUtils.e(TAG, "dump oom info failed");
        }
    }

    /**
     * Writes one file per crash: the time, the lines from dumpPhoneInfo, a blank line, then the
     * stack trace. Errors inside the try, including a failed package lookup, are logged and
     * swallowed, so the caller still goes on to post the trace.
     */
    private void dumpExceptionToSDCard(Throwable throwable) throws IOException {
        File dir = new File(mCrashPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long current = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = formatter.format(new Date(current));
        // FileWriter truncates by default, so two crashes formatted to the same second share one
        // name and the later one overwrites the earlier file.
        File file = new File(mCrashPath + FILE_NAME + time + FILE_NAME_SUFFIX);

        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            pw.println(time);
            dumpPhoneInfo(pw);
            pw.println();
            throwable.printStackTrace(pw);
            pw.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "dump crash info failed");
        }
    }


    /**
     * Prints lines such as "App Version: name_code" and "OS Version: release_sdk". A failed
     * package lookup throws before anything is written.
     */
    private void dumpPhoneInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = appContext.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
        pw.print("App Version: ");
        pw.print(pi.versionName);
        pw.print('_');
        pw.println(pi.versionCode);

        pw.print("OS Version: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);

        pw.print("Vendor: ");
        pw.println(Build.MANUFACTURER);

        pw.print("Model: ");
        pw.println(Build.MODEL);

        pw.print("CPU ABI: ");
        pw.println(Build.CPU_ABI);
    }

    private void uploadExceptionToServer(Throwable throwable) {
        String log= Log.getStackTraceString(throwable);
        EventBusManager.getInstance().post(new CrashTraceMessage(log));
    }

    /**
     * Matches the exact class name, so subclasses do not count, and recurses through getCause. A
     * RuntimeException caused by an OutOfMemoryError gives true; a chain ending in a null cause
     * gives false.
     */
    private static boolean isOOM(Throwable throwable) {
        LogUtils.i(TAG, "getName:" + throwable.getClass().getName());
        if (OOM.equals(throwable.getClass().getName())) {
            return true;
        } else {
            Throwable cause = throwable.getCause();
            if (cause != null)
                return isOOM(cause);
            else
                return false;
        }
    }

    @Override
    protected void onUncaughtExceptionHappened(final Thread thread, final Throwable ex) {
        // Posted rather than shown directly because the crash may arrive on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                //主线程弹窗提醒
                ToastUtils.showShort("抱歉，发生异常了.");
            }
        });

        //检测是否为快速闪退
        PatchCrashGuard.checkIsFastCrashRecord(appContext);

        // The trace is posted only if the write does not throw IOException; since the write
        // catches its own errors, posting normally follows.
        try {
            dumpExceptionToSDCard(ex);
            uploadExceptionToServer(ex);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (mNeedDumpHprofData) {
            if (isOOM(ex)) {
                try {
                    dumpHprofData();
                } catch (Exception e) {
                    LogUtils.e(TAG, "couldn’t dump hprof", e);
                }
            }
        }
        ex.printStackTrace();

        //延迟一秒后交给系统默认的异常处理器
        if (thread != Looper.getMainLooper().getThread()) { //如果不是主线程
            // Only crashes off the main thread are handed on here. The one-second delay lets the
            // queued toast appear before the default handler runs.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sysExcepHandler.uncaughtException(thread, ex);
                }
            }, 1000);
        }
    }

    @Override
    protected void onBandageExceptionHappened(final Throwable throwable) {
        throwable.printStackTrace();

        ToastUtils.showShort("抱歉，发生异常了");

        // With one or zero activities on the stack, the default handler gets the throwable a
        // second later, reported against the main thread. With two or more, the error is only
        // printed and toasted and the app keeps running.
        if (AppManager.getAppManager().getActivityStack().size() == 1) {
            final Thread thread = Looper.getMainLooper().getThread();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sysExcepHandler.uncaughtException(thread, throwable);
                }
            }, 1000);

        } else if (AppManager.getAppManager().getActivityStack().size() == 0) {
            final Thread thread = Looper.getMainLooper().getThread();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sysExcepHandler.uncaughtException(thread, throwable);
                }
            }, 1000);
        }
    }

    @Override
    protected void onEnterSafeMode() {
        // Only non-release packaging shows the tip screen. NEW_TASK is needed because the activity
        // is started from a non-activity context.
        if (PlatformHelper.getInstance().getPackEnvEnum() != AppEnvEnum.ENV_RELEASE) {
            Intent intent = new Intent(appContext, DebugSafeModeTipActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
    }

    @Override
    protected void onKillApp(final Throwable e) {
        // Reports the main thread to the default handler, whichever thread raised the error.
        final Thread thread = Looper.getMainLooper().getThread();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                sysExcepHandler.uncaughtException(thread, e);
            }
        }, 1000);
    }


}
