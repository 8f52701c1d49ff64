/*
 * String helpers: trimming trailing zeros from decimal text, checking for digits only, and parsing
 * colours with a fallback.
 */
package com.renmera.business.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * @Description: 字符串常用的判断
 */

public class StringUtil {
    /**
     * 使用java正则表达式去掉多余的.与0
     */
    public static String subZeroAndDot(String s) {
        // Only trims when a dot appears after index 0: 12.500 becomes 12.5 and 3.00 becomes 3,
        // while .50 stays unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static boolean isNumeric(String str) {
        // An empty string returns true.
        for (int i = str.length(); --i >= 0; ) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int toColor(String colorStr, int colorDef) {
        try {
            if (!TextUtils.isEmpty(colorStr)) {
              return Color.parseColor(colorStr);
            }
        } catch (Exception e) {

        }
        return colorDef;
    }
}
