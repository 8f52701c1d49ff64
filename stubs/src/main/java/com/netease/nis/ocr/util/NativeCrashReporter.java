/*
 * Stand-in for NetEase Yidun's OCR SDK (see camera/BaseCameraView): the native engine's crash
 * reporter, whose upload service can't be had. It keeps its settings and folders; it collects and
 * sends nothing.
 */
package com.netease.nis.ocr.util;

public class NativeCrashReporter {
    public static boolean initialized;

    public String appKey;
    public String deviceId;
    public long initTime;
    public String crashDir;
    public String nativeLibDir;

    public static final class Holder {
        public static final NativeCrashReporter INSTANCE = new NativeCrashReporter();
    }

    public void initialize(String crashDir, String nativeLibDir) {
        this.crashDir = crashDir;
        this.nativeLibDir = nativeLibDir;
    }
}
