/*
 * Maps a score string to a Chinese rating word. It accepts the integer, one-decimal and
 * two-decimal spellings of 1 through 5, so "3", "3.0" and "3.00" give the same word.
 */
package com.renmera.exerciseplan.constant;

import android.text.TextUtils;

public class ValueTextUtil {

    public static String getValueText(String state) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }


        switch (state) {
            case "1":
            case "1.0":
            case "1.00":
                return "较差";
            case "2":
            case "2.0":
            case "2.00":
                return "一般";
            case "3":
            case "3.0":
            case "3.00":
                return "良好";
            case "4":
            case "4.0":
            case "4.00":
                return "优秀";
            case "5":
            case "5.0":
            case "5.00":
                return "卓越";
            // Any other text, such as "1.5" or " 2", gives the empty string, as null or empty
            // input already does.
            default:
                return "";
        }
    }

}
