/*
 * Glide transformation that cuts a centered square from the source, paints it as a circle and
 * strokes a border ring on the circle's edge. The border width and color alone decide the cache
 * identity: they are hashed into the disk cache key after the ID bytes, and equals and hashCode
 * compare the same two values. Two instances with equal borders can therefore share cached
 * results.
 */
package com.renmera.fitness.main.userlevel.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

    /**
     * These bytes, with the border width and color, form the Glide disk cache key. Changing the
     * string changes the key for cached results.
     */
    private static final String ID = "com.renmera.fitness.main.userlevel.view.BetterGlideCircleTransform";

    /**
     * Stays empty if encoding throws, in which case only the border values feed the key.
     */
    private static byte[] ID_BYTES = new byte[0];

    static {
        try {
            ID_BYTES = ID.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes: four for the float width followed by four for the int color.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderPaint.getColor()).array());
    }

    /**
     * Instances are equal and share a hash only when their border width and color match. Glide
     * therefore caches each border style separately.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleCropTransform)) {
            return false;
        }
        CircleCropTransform other = (CircleCropTransform) o;
        return Float.compare(other.mBorderWidth, mBorderWidth) == 0
                && other.mBorderPaint.getColor() == mBorderPaint.getColor();
    }

    @Override
    public int hashCode() {
        int h = 31 * 1928342115 + Float.floatToIntBits(mBorderWidth);
        return 31 * h + mBorderPaint.getColor();
    }


    private Paint mBorderPaint;
    private float mBorderWidth;

    public CircleCropTransform(Context context, int borderWidth, int borderColor) {
        // The width is given in dp and converted with the system density. For example, 2 dp at
        // density 3.0 gives 6 px.
        mBorderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;

        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The stroke width equals the border width, so a stroke centered at r - width/2 reaches
        // exactly to the bitmap edge.
        mBorderPaint.setStrokeWidth(mBorderWidth);

    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap bitmap, int i, int i1) {
        // The requested output width and height are ignored; the result size comes only from the
        // source bitmap.
        return circleCrop(bitmapPool, bitmap);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The smaller side minus half the border, truncated. For example, 200x300 with a 6 px
        // border gives 197.
        final int size = (int) (Math.min(source.getWidth(), source.getHeight()) - (mBorderWidth / 2));
        // These offsets center the square: (200-197)/2 = 1 horizontally and (300-197)/2 = 51
        // vertically.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        //从原图中心裁出正方形Bitmap
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // A pooled bitmap is reused when one of this size is available; otherwise a new one is
        // allocated.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader maps the square onto the circle, so only the disk is painted and the corners
        // stay as they were in the target bitmap.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        //画出头像外边的圆形边框
        if (mBorderPaint != null) {
            canvas.drawCircle(r, r, r - mBorderWidth / 2, mBorderPaint);
        }
        return result;
    }

}
