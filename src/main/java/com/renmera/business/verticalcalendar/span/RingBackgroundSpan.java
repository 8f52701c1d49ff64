package com.renmera.business.verticalcalendar.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * Draws a ring behind days with the applied span
 */
@SuppressWarnings("FieldCanBeLocal")
public class RingBackgroundSpan implements LineBackgroundSpan {

    /**
     * Default radius used
     */
    public static final float DEFAULT_RADIUS = 3F;

    private final int color;
    private final float radius;


    /**
     * Create a span to draw a circle with default radius and default color.
     */
    public RingBackgroundSpan() {
        this.radius = DEFAULT_RADIUS;
        this.color = 0;
    }

    /**
     * Create a span to draw a circle with default radius and a custom color
     *
     * @param color the color of the circle
     */
    public RingBackgroundSpan(int color) {
        this.radius = DEFAULT_RADIUS;
        this.color = color;
    }

    /**
     * Create a span to draw a circle with a custom radius and a default color
     *
     * @param radius the radius of the circle
     */
    public RingBackgroundSpan(float radius) {
        this.radius = radius;
        this.color = 0;
    }

    /**
     * Create a span to draw a circle with custom radius and a custom color
     *
     * @param radius radius the radius of the circle
     * @param color  the color of the circle
     */
    public RingBackgroundSpan(float radius, int color) {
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
        // Stroke width and style change only with a custom color. With color 0 the circle keeps
        // whatever style the paint already had.
        if (color != 0) {
            p.setColor(color);
            p.setStrokeWidth(DensityUtils.dip2px(0.5f));
            p.setStyle(Paint.Style.STROKE);
        }
        // Same position as the filled dot: centre radius plus 2dp below the text bottom. Radius is
        // in pixels, not dp.
        c.drawCircle(
                (left + right) / 2,
                bottom + radius + DensityUtils.dip2px(2),
                radius,
                p);
        // The paint always leaves with FILL style, whatever style it had before. The 0.5dp stroke
        // width set above stays on it.
        p.setColor(oldColor);
        p.setStyle(Paint.Style.FILL);
    }
}
