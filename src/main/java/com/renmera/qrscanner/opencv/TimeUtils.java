/*
 * Returns the current wall-clock time in milliseconds, which the scanner screen uses for its
 * timestamp logs.
 */
package com.renmera.qrscanner.opencv;

public class TimeUtils {


    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
