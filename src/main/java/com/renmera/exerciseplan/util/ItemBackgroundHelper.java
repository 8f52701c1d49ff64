package com.renmera.exerciseplan.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

/**
 * Colours a course row of a plan by the course colour: the row's side line takes the colour and
 * the row a light tint of it. A missing or malformed colour (shorter than "#RRGGBB") leaves both
 * as the layout draws them.
 */
public class ItemBackgroundHelper {

    private static final int TINT_ALPHA = 0x1A;

    public static void setListItemBackground(String colorCode, View root, View line) {
        if (TextUtils.isEmpty(colorCode) || colorCode.length() < 7) {
            return;
        }
        int color;
        try {
            color = Color.parseColor(colorCode);
        } catch (IllegalArgumentException e) {
            return;
        }
        line.setBackgroundColor(color);
        root.setBackgroundColor(Color.argb(TINT_ALPHA, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
