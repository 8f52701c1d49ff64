package com.renmera.secure;

/**
 * 日志上报完成回调
 */
public interface LogCallback {
    /**
     * Called when a log report completes; RenmeraSecure uses it to stop repeat error reports.
     */
    void callback();
}
