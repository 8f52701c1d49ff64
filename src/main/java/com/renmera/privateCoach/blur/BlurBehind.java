package com.renmera.privateCoach.blur;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Shows a screen over a blurred copy of the one before it: execute() captures the current screen
 * and blurs a small copy of it off the main thread; setBackground() puts that copy, with the chosen
 * alpha and colour filter, behind the next screen.
 */
public class BlurBehind {

    /** The capture is shrunk by this factor before blurring. */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    private static final BlurBehind INSTANCE = new BlurBehind();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Bitmap blurred;
    private int alpha = 255;
    private int filterColor = -1;

    public static BlurBehind getInstance() {
        return INSTANCE;
    }

    public BlurBehind withAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public BlurBehind withFilterColor(int filterColor) {
        this.filterColor = filterColor;
        return this;
    }

    /** Captures the activity's window, then blurs it in the background and calls back on the main thread. */
    public void execute(Activity activity, final BlurCallback callback) {
        callback.onBlurPreExecute();
        View decor = activity.getWindow().getDecorView();
        final Bitmap small = capture(decor);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap result = small == null ? null : blur(small);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        blurred = result;
                        callback.onBlurComplete();
                    }
                });
            }
        }).start();
    }

    /** Puts the last blurred capture behind the activity; without one the window keeps its background. */
    public void setBackground(Activity activity) {
        if (blurred == null || blurred.isRecycled()) {
            return;
        }
        BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), blurred);
        drawable.setAlpha(alpha);
        if (filterColor != -1) {
            drawable.setColorFilter(filterColor, PorterDuff.Mode.SRC_ATOP);
        }
        activity.getWindow().setBackgroundDrawable(drawable);
        alpha = 255;
        filterColor = -1;
    }

    private static Bitmap capture(View view) {
        int width = view.getWidth() / SCALE;
        int height = view.getHeight() / SCALE;
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / SCALE, 1f / SCALE);
        view.draw(canvas);
        return bitmap;
    }

    /** A box blur, first along the rows, then along the columns. */
    static Bitmap blur(Bitmap source) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] pass = new int[w * h];
        boxBlur(pixels, pass, w, h, 1, w);
        boxBlur(pass, pixels, h, w, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its RADIUS neighbours along lines of the given length and step. */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
