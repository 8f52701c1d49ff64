package com.renmera.commonui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.renmera.commonui.utils.BlurUtils;

/**
 * Shows, frosted, the part of another view (the blurred view) that lies under it: on each draw the
 * blurred view is drawn at 1/8 scale, blurred and drawn back over this view's area, under a light
 * veil. Callers invalidate it when the blurred view's content changes.
 */
public class BlurringView extends View {

    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 4;
    private static final int OVERLAY_COLOR = 0x66FFFFFF;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int[] ownLocation = new int[2];
    private final int[] blurredLocation = new int[2];
    private View blurredView;

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() / DOWNSAMPLE;
        int height = getHeight() / DOWNSAMPLE;
        if (blurredView == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas smallCanvas = new Canvas(small);
        smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        getLocationInWindow(ownLocation);
        blurredView.getLocationInWindow(blurredLocation);
        smallCanvas.translate(blurredLocation[0] - ownLocation[0], blurredLocation[1] - ownLocation[1]);
        blurredView.draw(smallCanvas);
        BlurUtils.doBlur(small, RADIUS, true);
        canvas.save();
        canvas.scale(DOWNSAMPLE, DOWNSAMPLE);
        canvas.drawBitmap(small, 0, 0, paint);
        canvas.restore();
        canvas.drawColor(OVERLAY_COLOR);
        small.recycle();
    }
}
