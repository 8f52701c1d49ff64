/*
 * Only "1" or a case-insensitive "TRUE" returns true; null, empty strings and every other value
 * return false.
 */
package com.renmera.renmera_sensors_data.util;

import android.text.TextUtils;

/**
 * 将string 转成boolean
 *
 */
public class BoolParser {

    /**
     * 是否是true
     */
    public static boolean isTrue(String boolStr) {
        if (TextUtils.isEmpty(boolStr)) {
            return false;
        }
        if ("TRUE".equalsIgnoreCase(boolStr) || "1".equals(boolStr)) {
            return true;
        }
        return false;
    }
}
