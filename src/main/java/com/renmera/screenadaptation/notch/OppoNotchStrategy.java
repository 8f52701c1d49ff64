package com.renmera.screenadaptation.notch;

import android.content.Context;

/**
 * Oppo (before Android P): the notch is a system feature; its size is fixed at 324 x 80 px.
 */
public class OppoNotchStrategy extends NotchStrategy {

    @Override
    public boolean hasNotchInScreen(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override
    public int[] getNotchSize(Context context) {
        return new int[]{324, 80};
    }
}
