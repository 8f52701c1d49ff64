/*
 * String helpers for trimming decimal zeros, checking for all-digit text and parsing colors with a
 * fallback.
 */
package com.renmera.renmera_pay_center.utils;

import android.graphics.Color;
import android.text.TextUtils;

public class StringColorUtils {

    //使用java正则表达式去掉多余的.与0
    public static String subZeroAndDot(String s){
        // The dot check keeps integer strings intact; without it "100" would lose its zeros and
        // become "1".
        if(s.indexOf(".") > 0){
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 判断字符串是否是数字
     */
    public static boolean isNumeric(String str) {
        int i = str.length();
        do {
            // Scans from the last character; an empty string returns true before any character is
            // checked.
            if (--i < 0) {
                return true;
            }
        } while (Character.isDigit(str.charAt(i)));

        return false;
    }


    public static int toColor(String str, int defValue) {

        // Null, empty or unparseable input returns defValue, because the exception from parseColor
        // is caught.
        if (!TextUtils.isEmpty(str)) {
            try {
                return Color.parseColor(str);

            } catch (Exception e) {

            }
        }
        return defValue;

    }
}
