package com.renmera.business.verticalcalendar.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * Draws a circle behind days with the applied span
 */
@SuppressWarnings("FieldCanBeLocal")
public class CircleBackgroundSpan implements LineBackgroundSpan {

    /**
     * Default radius used
     */
    public static final float DEFAULT_RADIUS = 3F;

    private final int color;
    private final float radius;


    /**
     * Create a span to draw a circle with default radius and default color.
     */
    public CircleBackgroundSpan() {
        this.radius = DEFAULT_RADIUS;
        // Color 0 means the paint keeps its current color, so fully transparent black can never be
        // chosen as a custom color.
        this.color = 0;
    }

    /**
     * Create a span to draw a circle with default radius and a custom color
     *
     * @param color the color of the circle
     */
    public CircleBackgroundSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    /**
     * Create a span to draw a circle with a custom radius and a default color
     *
     * @param radius the radius of the circle
     */
    public CircleBackgroundSpan(float radius) {
        this.radius = radius;
        this.color = 0;
    }

    /**
     * Create a span to draw a circle with custom radius and a custom color
     *
     * @param radius radius the radius of the circle
     * @param color  the color of the circle
     */
    public CircleBackgroundSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(
            Canvas c, Paint p,
            int left, int right,
            int top, int baseline, int bottom,
            CharSequence text, int start, int end,
            int lineNum
    ) {
        final int oldColor = p.getColor();
        if (color != 0) {
            p.setColor(color);
        }
        // Centred across the line and placed under the text: the centre sits radius plus 2dp below
        // bottom, so the circle starts 2dp under the text. E.g. bottom 40, radius 3, 2dp = 4px
        // gives centre y 47.
        c.drawCircle(
                (left + right) / 2,
                bottom + radius + DensityUtils.dip2px(2),
                radius,
                p);
        // Restore the paint color, because the same paint is used later to draw the day's text.
        p.setColor(oldColor);
    }
}
