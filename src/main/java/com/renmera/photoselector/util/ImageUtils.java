/*
 * Works out target sizes for large photos and writes bitmaps as JPEG files in the app's image
 * cache directory. previewSize and compressImageFile read only the image bounds, so no pixels are
 * decoded for sizing. compressImageFile then either hands back the original path or has Glide
 * decode a bitmap at the computed size and passes the new file's path, or null, to the callback.
 * Both writers name files with ImageSaver.getPhotoFileName and share writeJpeg for encoding and
 * closing the stream.
 */
package com.renmera.photoselector.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.business.media.image.ImageSaver;
import com.renmera.photoselector.bean.ResultCallback;
import com.renmera.sdk.common.utils.FileUtils;
import com.renmera.sdk.common.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @description 缩放图片工具类
 */

public class ImageUtils {

    /**
     * 获取预览图片的尺寸
     *
     * @param path
     * @return
     */
    public static int[] previewSize(String path) {
        // Holds {width, height}; both stay Integer.MIN_VALUE when neither size limit applies.
        int[] size = new int[2];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: fills outWidth and outHeight without allocating a bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int compressWidth = Integer.MIN_VALUE;
        int compressHeight = Integer.MIN_VALUE;
        // Landscape or square images are capped at 3264 on the long side first, otherwise at 1440
        // on the short side. Example: 4000x3000 gives 3264x2448 (3000/4000*3264), and 2000x1500
        // gives 1920x1440. Portrait images follow the same rule with the sides swapped; a 1000x800
        // image keeps both values at MIN_VALUE.
        if (width >= height) {
            if (width >= 3264) {
                compressHeight = (int) (1.0f * height / width * 3264);
                compressWidth = 3264;
            } else if (height >= 1440) {
                compressHeight = 1440;
                compressWidth = (int) (1.0f * width / height * 1440);
            }
        } else {
            if (height >= 3264) {
                compressHeight = 3264;
                compressWidth = (int) (1.0f * width / height * 3264);
            } else if (width >= 1440) {
                compressWidth = 1440;
                compressHeight = (int) (1.0f * height / width * 1440);
            }
        }

        size[0] = compressWidth;
        size[1] = compressHeight;

        return size;
    }

    /**
     * 图片压缩
     *
     * @param context
     * @param path
     * @param quality
     * @param callBack
     */
    public static void compressImageFile(final Context context, String path, final int quality, final ResultCallback<String> callBack) {
        // An empty path returns without calling callBack, so the caller receives no result at all.
        if (StringUtils.isEmpty(path)) return;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int compressWidth = Integer.MIN_VALUE;
        int compressHeight = Integer.MIN_VALUE;
        // Only the short side is limited here: above 1440 it becomes 1440 and the other side keeps
        // the ratio, so 3000x4000 becomes 1440x1920. A short side of exactly 1440 is not scaled.
        if (width >= height) {
            if (height > 1440) {
                compressHeight = 1440;
                compressWidth = (int) (1.0f * width / height * 1440);
            }
        } else {
            if (width > 1440) {
                compressWidth = 1440;
                compressHeight = (int) (1.0f * height / width * 1440);

            }
        }

        // 尺寸无需缩放且文件不超过1M时直接返回原图
        if (compressWidth == Integer.MIN_VALUE && compressHeight == Integer.MIN_VALUE) {
            File file = new File(path);
            if (file.exists() && file.isFile() && file.length() <= 1024 * 1024) {
                callBack.result(path);
                return;
            }
        }

        // Glide treats Integer.MIN_VALUE as Target.SIZE_ORIGINAL, so when no size was computed (an
        // image over 1 MiB that is already small enough) the bitmap loads at full size and is only
        // re-encoded at the given quality. The callback fires from Glide's target methods, after
        // this method has returned.
        Glide.with(context).asBitmap()
                .load(path)
                .into(new CustomTarget<Bitmap>(compressWidth, compressHeight) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        String fileName = ImageSaver.getPhotoFileName();
                        File file = FileUtils.createDefaultCacheDir(context, "image");
                        File output = new File(file.getAbsolutePath() + File.separator + fileName);
                        // Removes any file already holding the generated name so the JPEG goes
                        // into a fresh file.
                        if (output.exists()) {
                            output.delete();
                        }
                        try {
                            // A failed encode or an exception yields null.
                            callBack.result(writeJpeg(resource, output, quality));
                        } catch (Exception e) {
                            e.printStackTrace();
                            callBack.result(null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed load reports null; onLoadCleared below reports nothing.
                        callBack.result(null);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * 把bitmap转换成图片
     *
     * @param bitmap
     * @return
     */
    public static String savePicToLocalFile(Context mContext, Bitmap bitmap, int quality) {
        // 1.定义保存的文件名
        String fileName = ImageSaver.getPhotoFileName();
        // 2.定义文件路径
        File file = FileUtils.createDefaultCacheDir(mContext, "image");
        // Same naming and cache dir as compressImageFile; null is returned when opening, writing
        // or encoding fails.
        File output = new File(file.getAbsolutePath() + File.separator + fileName);
        if (output.exists()) {
            output.delete();
        }
        try {
            return writeJpeg(bitmap, output, quality);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes bitmap to output as JPEG and closes the stream either way. Returns the absolute path,
     * or null when encoding failed.
     */
    private static String writeJpeg(Bitmap bitmap, File output, int quality) throws IOException {
        FileOutputStream out = new FileOutputStream(output);
        boolean success;
        try {
            // flush runs only after a successful encode, and the finally block closes the stream
            // even if compress throws. An exception from opening the stream propagates to the
            // caller.
            success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (success) {
                out.flush();
            }
        } finally {
            out.close();
        }
        return success ? output.getAbsolutePath() : null;
    }
}
