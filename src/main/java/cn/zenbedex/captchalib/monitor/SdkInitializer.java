/*
 * Runs SDK setup once per process. It stores the application context, initializes AppInfo,
 * prepares the cache directory, chains the crash handler, and then starts uploading leftover cache
 * files.
 */
package cn.zenbedex.captchalib.monitor;

import android.content.Context;

import cn.zenbedex.captchalib.device.AppInfo;
import cn.zenbedex.captchalib.storage.CacheFiles;

/**
 * SDK初始化：保存app上下文、安装异常处理器并处理遗留的缓存文件
 */
public class SdkInitializer {
    private static volatile boolean initialized = false;

    public static void init(Context ctx, String secExt, String keyName) {
        // The flag is set only after every step finishes, so if a step throws, a later call runs
        // the whole sequence again.
        if (initialized) return;
        Context appCtx = ctx.getApplicationContext();

        AppContextHolder.setAppContext(appCtx);
        AppInfo.initialize(appCtx, secExt, keyName);
        CacheFiles.ensureDir(appCtx);
        installCrashHandler();
        FileCleaner.startCleanup(appCtx, secExt);
        initialized = true;
    }

    private static void installCrashHandler() {
        // Whatever handler is current gets wrapped, so the crash record is written first and the
        // earlier handler still runs.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        CrashReportHandler handler = new CrashReportHandler(defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * This affects only cleanup keys built after the call.
     */
    public static void setPrefix(String p) {
        FileCleaner.prefix = p;
    }
}
