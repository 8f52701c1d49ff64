package com.renmera.commonui.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Rounds the chosen corners of a picture with the given radius (pixels); the other corners stay
 * square.
 */
public class GlideRoundCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        ALL, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, TOP, LEFT, RIGHT
    }

    private static final String ID = "com.renmera.commonui.utils.glide.GlideRoundCornersTransformation";

    private final int radius;
    private final CornerType cornerType;

    public GlideRoundCornersTransformation(Context context, int radius, CornerType cornerType) {
        this.radius = Math.max(radius, 0);
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    /** The radii of the corners top-left, top-right, bottom-right, bottom-left, as x/y pairs. */
    float[] radii() {
        float r = radius;
        boolean tl = false, tr = false, br = false, bl = false;
        switch (cornerType) {
            case TOP_LEFT: tl = true; break;
            case TOP_RIGHT: tr = true; break;
            case BOTTOM_LEFT: bl = true; break;
            case BOTTOM_RIGHT: br = true; break;
            case TOP: tl = tr = true; break;
            case LEFT: tl = bl = true; break;
            case RIGHT: tr = br = true; break;
            default: tl = tr = br = bl = true; break;
        }
        return new float[]{tl ? r : 0, tl ? r : 0, tr ? r : 0, tr ? r : 0, br ? r : 0, br ? r : 0, bl ? r : 0, bl ? r : 0};
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii(), Path.Direction.CW);
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundCornersTransformation
                && ((GlideRoundCornersTransformation) o).radius == radius
                && ((GlideRoundCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 10 + cornerType.ordinal();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
