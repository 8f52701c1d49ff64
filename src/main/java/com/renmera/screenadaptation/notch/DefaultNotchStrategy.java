/*
 * Fallback strategy that always reports no notch and an empty size array.
 */
package com.renmera.screenadaptation.notch;

import android.content.Context;

public class DefaultNotchStrategy extends NotchStrategy {

    @Override
    public boolean hasNotchInScreen(Context context) {
        return false;
    }

    @Override
    public int[] getNotchSize(Context context) {
        return new int[0];
    }
}
