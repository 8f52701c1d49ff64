// Stand-in for ByteDance AppLog's ILogger (the SDK is not served): the app's sink for AppLog's own log lines.
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable th);
}
