package com.renmera.fitness.main.home4.view.slidecard;

import android.content.Context;
import android.util.TypedValue;

/**
 * The stack of recommendation cards: how many cards show, and how much each card below the top
 * one is shrunk and moved down.
 */
public class CardStackConfig {

    /** Cards shown at once. */
    public static int MAX_SHOW_COUNT;
    /** Shrink of each card under the top one. */
    public static float SCALE_GAP;
    /** Downward step of each card under the top one, in px. */
    public static int TRANS_Y_GAP;

    public static void initConfig(Context context, int maxShowCount) {
        MAX_SHOW_COUNT = maxShowCount;
        SCALE_GAP = 0.05f;
        TRANS_Y_GAP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                context.getResources().getDisplayMetrics());
    }
}
