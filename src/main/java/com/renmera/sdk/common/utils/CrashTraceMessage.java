package com.renmera.sdk.common.utils;

/**
 * Event (EventBus) with the stack trace of a crash, posted by the crash handler for upload.
 */
public class CrashTraceMessage {
    public final String trace;

    public CrashTraceMessage(String trace) {
        this.trace = trace;
    }
}
