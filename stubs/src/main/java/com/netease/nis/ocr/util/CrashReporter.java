/*
 * Stand-in for NetEase Yidun's OCR SDK (see camera/BaseCameraView): the SDK's crash reporter,
 * whose upload service can't be had. It keeps its settings and the folder it was given; it
 * collects and sends nothing.
 */
package com.netease.nis.ocr.util;

public class CrashReporter {
    public static boolean initialized;

    public String appKey;
    public String deviceId;
    public long initTime;
    public String crashDir;

    public static final class Holder {
        public static final CrashReporter INSTANCE = new CrashReporter();
    }

    public void initialize(String crashDir) {
        this.crashDir = crashDir;
    }
}
