/*
 * Turns color text into Android color ints or hex strings, and blends two colors. Each parser
 * falls back to a fixed default instead of throwing: white, an opaque white string, or 0xff534e63.
 */
package com.renmera.storedetail.util;

import android.graphics.Color;

import com.renmera.sdk.common.utils.StringUtils;

public class ColorUtils {

    /**
     * Reads bare hexadecimal with no alpha handling, so "ff0000" becomes 0x00FF0000 with zero
     * alpha. Null, a leading '#', or a value above 7FFFFFFF throws and gives Color.WHITE.
     */
    public static int changeColor(String color) {
        int mColor;
        try {
            mColor = Integer.valueOf(color, 16);
        } catch (Exception e) {
            mColor = Color.WHITE;
        }

        return mColor;
    }

    /**
     * Interpolates each ARGB channel linearly. With start 0xFF000000, end 0xFFFFFFFF and percent
     * 0.5, red is 0 + (int)(0.5 * 255) = 127, giving 0xFF7F7F7F. Percent is expected within 0 to
     * 1, and results are neither clamped nor masked.
     */
    public static int getColorPercent(int startColor, int endColor, float percent) {

        int startAlpha = (startColor >> 24) & 0xff;
        int startRed = (startColor >> 16) & 0xff;
        int startGreen = (startColor >> 8) & 0xff;
        int startBlue = startColor & 0xff;

        int endAlpha = (endColor >> 24) & 0xff;
        int endRed = (endColor >> 16) & 0xff;
        int endGreen = (endColor >> 8) & 0xff;
        int endBlue = endColor & 0xff;

        // 按比例对每个通道插值
        return (startAlpha + (int) (percent * (endAlpha - startAlpha))) << 24 |
                (startRed + (int) (percent * (endRed - startRed))) << 16 |
                (startGreen + (int) (percent * (endGreen - startGreen))) << 8 |
                (startBlue + (int) (percent * (endBlue - startBlue)));
    }

    public static String colorStrToHex(String colorStr) {
        if (StringUtils.isEmpty(colorStr)) {
            return "0xffffffff";
        }
        // Drops the first character, which is expected to be '#'. Any length other than 7 or 9
        // gives the opaque white string.
        String colorStrNoHash = colorStr.substring(1);
        if (colorStr.length() == 7) {// #ffffff --> 0xffffffff
            return "0xff" + colorStrNoHash;
        }
        if (colorStr.length() == 9) {// #30ffffff --> 0x30ffffff
            return "0x" + colorStrNoHash;
        }
        return "0xffffffff";
    }

    public static int parseColor(String colorInput) {
        if (StringUtils.isEmpty(colorInput)) {
            return 0xff534e63;
        }
        String colorStr;
        // A '#' anywhere in the input skips the prefix step; otherwise "534e63" becomes "#534e63".
        if (!colorInput.contains("#")) {
            colorStr = "#" + colorInput;
        } else {
            colorStr = colorInput;
        }
        // Only the #RRGGBB and #AARRGGBB lengths reach Color.parseColor. If it rejects bad digits,
        // the result is the same default.
        if (colorStr.length() == 7 || colorStr.length() == 9) {
            try {
                return Color.parseColor(colorStr);
            } catch (Exception e) {
                return 0xff534e63;
            }
        }
        return 0xff534e63;
    }
}
