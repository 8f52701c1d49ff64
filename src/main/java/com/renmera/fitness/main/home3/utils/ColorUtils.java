/*
 * Turns hex color strings in several forms into ARGB ints or 0x-prefixed strings, and blends two
 * ARGB colors by a fraction. Parse failures fall back to white or to DEFAULT_COLOR and never
 * throw.
 */
package com.renmera.fitness.main.home3.utils;

import android.graphics.Color;

import com.renmera.sdk.common.utils.StringUtils;

public class ColorUtils {

    private static final int DEFAULT_COLOR = 0xFF534E63;


    /**
     * 默认白色
     */
    public static int changeColor(String str) {
        // Expects bare hex with no '#'; any parse failure, including null, keeps white. Six digits
        // are taken as opaque, e.g. "ffffff" yields 0xFFFFFFFF.
        int color = Color.WHITE;
        try {
            long value = Long.parseLong(str, 16);
            if (str.length() == 6) {
                value |= 0xFF000000L;
            }
            // A leading minus sign can make value negative, and values above 0xFFFFFFFF are
            // rejected, which keeps white.
            if (value >= Integer.MIN_VALUE && value <= 0xFFFFFFFFL) {
                color = (int) value;
            }
        } catch (Exception e) {
        }
        return color;
    }


    /**
     * @param color1 开始颜色
     * @param color2 结束颜色
     * @param f 百分比 0~1
     */
    public static int getColorPercent(int color1, int color2, float f) {
        //从32位ARGB中读取各通道
        int al1, rl1, gl1, bl1, al2, rl2, gl2, bl2;
        al1 = (color1 >> 24) & 0xff;
        rl1 = (color1 >> 16) & 0xff;
        gl1 = (color1 >> 8) & 0xff;
        bl1 = color1 & 0xff;
        al2 = (color2 >> 24) & 0xff;
        rl2 = (color2 >> 16) & 0xff;
        gl2 = (color2 >> 8) & 0xff;
        bl2 = color2 & 0xff;

        int a,r,g,b;
        // Each channel moves linearly from color1 toward color2 and is truncated toward zero; with
        // 0xFF000000, 0xFFFFFFFF and f = 0.5, red is 0 + (int)127.5 = 127, giving 0xFF7F7F7F.
        a = al1 + (int)(f*(al2-al1));
        r = rl1 + (int)(f*(rl2-rl1));
        g = gl1 + (int)(f*(gl2-gl1));
        b = bl1 + (int)(f*(bl2-bl1));
        int color = b | g<<8 | r<<16 | a<<24;
        return color;

    }

    /**
     * 将颜色
     * /#FF63FED5
     * 转为0xFF63FED5
     */
    public static String colorStrToHex(String string) {
        if (StringUtils.isEmpty(string)) {
            return "0xffffffff";
        }
        // The first character is dropped unchecked, so input is assumed to start with '#'; a
        // length of seven means no alpha, so ff is prepended.
        String colorEnd = string.substring(1);
        if (string.length() == 7) {
            return "0xff" + colorEnd;
        } else if (string.length() == 9) {
            return "0x" + colorEnd;
        }
        return "0xffffffff";
    }


    public static int parseColor(String colorString) {
        if (StringUtils.isEmpty(colorString)) {
            return DEFAULT_COLOR;
        }
        if (!colorString.contains("#")) {
            colorString = "#" + colorString;
        }
        // contains looks for '#' anywhere, then only the #RRGGBB and #AARRGGBB lengths reach
        // Color.parseColor, whose exception on bad digits is swallowed, leaving DEFAULT_COLOR.
        if (colorString.length() != 7 && colorString.length() != 9) {
            return DEFAULT_COLOR;
        }
        int color = DEFAULT_COLOR;
        try {
            color = Color.parseColor(colorString);
        } catch (Exception e) {
        }
        return color;
    }
}
