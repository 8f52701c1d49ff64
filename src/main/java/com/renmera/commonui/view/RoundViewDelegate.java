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
    /** Per-corner radii (x and y of top left, top right, bottom right, bottom left), or null. */
    private float[] radii;

    public RoundViewDelegate(View view, Context context) {
        this.view = view;
        view.setWillNotDraw(false);
    }

    public void setRectAdius(int radius) {
        this.radius = Math.max(radius, 0);
        this.radii = null;
        rebuild();
        view.invalidate();
    }

    /** Rounds each corner by its own radius (pixels). */
    public void setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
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
        if (radii != null) {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }

    /** Saves the canvas and clips it to the rounded rectangle; the caller restores it. */
    public void canvasSetLayer(Canvas canvas) {
        canvas.save();
        if ((radius > 0 || radii != null) && !rect.isEmpty()) {
            canvas.clipPath(path);
        }
    }
}
