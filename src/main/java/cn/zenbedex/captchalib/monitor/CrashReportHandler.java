/*
 * Records each uncaught throwable through a new CrashLogger, then passes it to the handler
 * captured at construction, so crash handling that was already installed still runs after the
 * record is written.
 */
package cn.zenbedex.captchalib.monitor;

import cn.zenbedex.captchalib.storage.CrashLogger;

/**
 * 记录未捕获的异常，然后交给原来的处理器
 */
public class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CrashLogger logger = new CrashLogger();
        logger.recordThrowable(e);
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        // When no earlier handler existed, recording is the only action taken.
        if (handler != null) {
            handler.uncaughtException(t, e);
        }
    }

}
