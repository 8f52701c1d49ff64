package com.renmera.sdk.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture files: their size, scaled decoding, and JPEG re-encoding to shrink them.
 */
public class ImageUtils {

    /** The file's size in KB (0 when it doesn't exist). */
    public static long getImageLength(String path) {
        return new File(path).length() / 1024;
    }

    /** The picture decoded at that scale of its size (1.0: full size); null when it can't be read. */
    public static Bitmap getScaledBitmap(String path, double scale) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (scale > 0 && scale < 1 && bounds.outWidth / (sample * 2) >= bounds.outWidth * scale) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Re-encodes src as JPEG at that quality into dest, scaled by ratio (1.0 keeps the size). */
    public static void compress(String src, String dest, double ratio, int quality) {
        Bitmap bitmap = getScaledBitmap(src, ratio);
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            LogUtils.e("ImageUtils", "compress " + src + " failed", e);
        } finally {
            bitmap.recycle();
        }
    }

    /** Re-encodes src as JPEG at that quality into dest, at its full size. */
    public static void compress(String src, String dest, int quality) {
        compress(src, dest, 1.0, quality);
    }

    /** Lowers the JPEG quality of the file step by step until it is at most maxKb (or quality 10). */
    public static void compressImageFile(File file, int maxKb) {
        int quality = 90;
        while (getImageLength(file.getPath()) > maxKb && quality >= 10) {
            compress(file.getPath(), file.getPath(), 1.0, quality);
            quality -= 10;
        }
    }
}
