/*
 * Maps a ratio onto a multi-stop colour gradient. Each colour is split into red, green and blue,
 * the ratio picks the segment between two neighbouring stops, and each channel is interpolated
 * linearly. Alpha in the inputs is ignored, and Color.rgb returns an opaque colour.
 */
package com.renmera.fitness.main.punctual.progress;

import android.graphics.Color;

public class GradientColorUtils {
    //传入一个比率，得出对应比率应该的色值
    public static int getCurrentColor( float ratio, int[] colors) {
        int rn = 0;
        int gn = 0;
        int bn = 0;
        int red;

        // Holds one row per stop, with channel values from 0 to 255 stored as floats.
        float statics[][] = new float[colors.length][3];//{[r,g,b],[r,g,b],[r,g,b],...}

        float dy = 0;

        for (int i = 0; i < colors.length; i++) {
            red = colors[i];
            // Masks and shifts pull out the red, green and blue bytes; the top alpha byte is
            // dropped.
            rn = (red & 0xff0000) >> 16;
            gn = (red & 0x00ff00) >> 8;
            bn = (red & 0x0000ff);
            statics[i][0] = rn;
            statics[i][1] = gn;
            statics[i][2] = bn;
        }

        // Starts as zeros, so a ratio below 0, a ratio above 1, or an empty colors array matches
        // no branch and yields black.
        float[] argbArray = new float[3];

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < statics.length; j++) {
                // A single stop, or a ratio landing exactly on a stop, takes that stop's row as
                // is. In that case argbArray refers to the same array as statics[j] rather than a
                // copy.
                if (statics.length == 1 || ratio == (0f + j) / (statics.length - 1)) {
                    argbArray = statics[j];
                } else if (j < statics.length - 1 && ratio > (j + 0f) / (statics.length - 1) && ratio < (j + 1f) / (statics.length - 1)) {//在比率范围内
                    dy = statics[j][i] - statics[j + 1][i];
                    // Interpolates within segment j, with the ratio rescaled to 0..1 by
                    // multiplying by (stops - 1). For red to blue at ratio 0.25: red is 255 -
                    // 255*0.25 = 191.25, and blue is 0 + 255*0.25 = 63.75.
                    argbArray[i] = statics[j][i] - dy * (ratio - (j + 0f) / (statics.length - 1)) * (statics.length - 1);
                }
            }
        }

        // Casting truncates, so the example above gives red 191 and blue 63.
        return Color.rgb((int) argbArray[0], (int) argbArray[1], (int) argbArray[2]);
    }
}
