/*
 * Stand-in for Baidu's face liveness SDK: platform version checks.
 */
package com.baidu.idl.face.platform.utils;

import android.os.Build;

public class APIUtils {
    public static boolean hasGingerbread() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }
}
