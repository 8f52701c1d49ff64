package com.common.business.safemode;

import android.os.Looper;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.patch.PatchCrashGuard;
import com.renmera.sdk.common.storage.PreferenceHelper;
import com.renmera.sdk.common.utils.AppUtil;

/**
 * The app's default uncaught-exception handler (Thread.setDefaultUncaughtExceptionHandler). A
 * crash on another thread goes to onUncaughtExceptionHappened. A crash on the main thread is
 * recorded the same way and the main thread loops on ("bandaged"): later exceptions of its loop go
 * to onBandageExceptionHappened, or to onKillApp when they happen while an activity starts (the
 * screen would stay blank). When the fast-crash count that PatchCrashGuard keeps reaches its
 * maximum, onEnterSafeMode is called: the next start goes into safe mode (SafeModeManager2).
 */
public abstract class BaseCrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        onUncaughtExceptionHappened(thread, ex);
        checkSafeMode();
        if (thread != Looper.getMainLooper().getThread()) {
            return;
        }
        // the main loop ended with ex; this handler runs on the main thread, so it loops again
        Throwable e = ex;
        while (true) {
            if (isActivityStart(e)) {
                onKillApp(e);
            }
            try {
                Looper.loop();
                return;
            } catch (Throwable next) {
                e = next;
                onBandageExceptionHappened(next);
            }
        }
    }

    private void checkSafeMode() {
        String key = PatchCrashGuard.WATCH_CRASH_HANDLER_COUNT + AppUtil.getVersionCode(AppContextHolder.getApplicationContext());
        if (PreferenceHelper.getInstance().getInteger0(key) >= PatchCrashGuard.MAX_CRASH_COUNT) {
            onEnterSafeMode();
        }
    }

    private static boolean isActivityStart(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if ("android.app.ActivityThread".equals(element.getClassName())
                        && element.getMethodName().contains("LaunchActivity")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** a crash of any thread: record it; the subclass decides whether the process ends */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable ex);

    /** an exception of the main loop after it was kept alive */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /** crashes came too fast, one after the other: the next start is in safe mode */
    protected abstract void onEnterSafeMode();

    /** an exception the app can't go on after (a screen that failed to start) */
    protected abstract void onKillApp(Throwable e);
}
