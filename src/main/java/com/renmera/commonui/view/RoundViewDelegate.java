package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Clips a view's drawing, children included, to a rectangle with rounded corners. The view calls
 * {@link #roundRectSet} after each layout and brackets its drawing with {@link #canvasSetLayer}
 * and {@code canvas.restore()}.
 */
public class RoundViewDelegate {

    private final View view;
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private int radius;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        view.setWillNotDraw(false);
    }

    public void setRectAdius(int radius) {
        this.radius = Math.max(radius, 0);
        rebuild();
        view.invalidate();
    }

    public int getRadius() {
        return radius;
    }

    public void roundRectSet(int width, int height) {
        rect.set(0, 0, width, height);
        rebuild();
    }

    private void rebuild() {
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    /** Saves the canvas and clips it to the rounded rectangle; the caller restores it. */
    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        if (radius > 0 && !rect.isEmpty()) {
            canvas.clipPath(path);
        }
    }
}
