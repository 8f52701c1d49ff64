package com.renmera.template.drawable;

/**
 * One solid colour; corners can be rounded (cornerRadius, or cornerRadii for each corner).
 */
public class SolidColorDrawable extends android.graphics.drawable.GradientDrawable {

    public SolidColorDrawable(int color) {
        setColor(color);
    }
}
