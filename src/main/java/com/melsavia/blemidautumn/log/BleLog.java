package com.melsavia.blemidautumn.log;

/**
 * Log of the BLE receiver, through the SDK's Logger.
 */
public class BleLog {

    public static void d(String msg) {
        Logger.d(msg);
    }

    public static void i(String msg) {
        Logger.file(msg);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(String tag, String msg) {
        Logger.e(tag + " " + msg);
    }
}
