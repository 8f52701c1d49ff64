/*
 * Stand-in for Baidu's face liveness SDK: Base64 decoding of the cropped face pictures.
 */
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {
    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
