/*
 * Holds one process-wide static flag, on by default, that the two static methods read and
 * overwrite.
 */
package com.renmera.business.constants;

public class GrowingIoSwitch {
    private static boolean isOpenGrowingIO = true;

    public static boolean isOpenGrowingIO() {
        return isOpenGrowingIO;
    }

    public static void setOpenGrowingIO(boolean isOpenGrowingIO) {
        GrowingIoSwitch.isOpenGrowingIO = isOpenGrowingIO;
    }
}
