package com.renmera.template.drawable;

/**
 * The template's gradient (or, with setColor, solid) background: the platform's GradientDrawable,
 * made from the orientation and colours a gradient value parses to.
 */
public class GradientDrawable extends android.graphics.drawable.GradientDrawable {

    public GradientDrawable() {
        super();
    }

    public GradientDrawable(Orientation orientation, int[] colors) {
        super(orientation, colors);
    }
}
