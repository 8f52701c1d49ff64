/*
 * Converts a colour string to an int with Color.parseColor, which throws on input it cannot parse.
 */
package com.renmera.fitness.main.physique3.utils;

import android.graphics.Color;

public class PhysiqueColorUtils {
    public static int String2Color(String colorStr){
        return Color.parseColor(colorStr);
    }
}
