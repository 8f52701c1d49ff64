package com.renmera.webview.temp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renmera.sdk.common.utils.DensityUtils;

/**
 * A LinearLayout drawn as a speech bubble: a rounded box in the bubble colour with a small arrow on
 * its top edge at the arrow position (px from the left). Its content sits below the arrow.
 */
public class RenmeraBubbleLinearLayout extends LinearLayout {

    private final float arrowHeight = DensityUtils.dip2px(6);
    private final float arrowWidth = DensityUtils.dip2px(12);
    private final float cornerRadius = DensityUtils.dip2px(4);
    private int bubbleColor = 0xCC000000;
    private float arrowPosition = -1;

    public RenmeraBubbleLinearLayout(Context context) {
        this(context, null);
    }

    public RenmeraBubbleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
        setUpBubbleDrawable();
    }

    public void setBubbleColor(int color) {
        bubbleColor = color;
    }

    /** Centre of the arrow, px from the left edge; redraws the bubble. */
    public void setArrowPosition(float position) {
        arrowPosition = position;
        setUpBubbleDrawable();
    }

    public void setUpBubbleDrawable() {
        setBackground(new BubbleDrawable(bubbleColor, arrowPosition));
    }

    private class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float arrowAt;

        BubbleDrawable(int color, float arrowAt) {
            paint.setColor(color);
            this.arrowAt = arrowAt;
        }

        @Override
        public void draw(Canvas canvas) {
            float width = getBounds().width();
            float height = getBounds().height();
            float centre = arrowAt < 0 ? width / 2 : Math.max(arrowWidth / 2 + cornerRadius,
                    Math.min(width - arrowWidth / 2 - cornerRadius, arrowAt));
            Path path = new Path();
            path.addRoundRect(new RectF(0, arrowHeight, width, height), cornerRadius, cornerRadius, Path.Direction.CW);
            path.moveTo(centre - arrowWidth / 2, arrowHeight);
            path.lineTo(centre, 0);
            path.lineTo(centre + arrowWidth / 2, arrowHeight);
            path.close();
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
