/*
 * Scales local images down for sharing so the longer side is at most 3264 pixels and the shorter
 * at most 1440, then writes them as JPEG in the app's image cache directory. compressImageFile
 * reads only the bounds, picks a target size, and either returns the source path or has Glide load
 * the bitmap at that size for writeJpeg to encode, reporting through a CallBack.
 * savePicToLocalFile encodes an in-memory bitmap directly, and previewSize computes a size by a
 * looser rule.
 */
package com.renmera.share.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.util.Util;
import com.common.business.media.image.ImageSaver;
import com.renmera.sdk.common.utils.FileUtils;
import com.renmera.sdk.common.utils.StringUtils;
import com.renmera.share.bean.CallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {


    /**
     * 获取预览图片尺寸，跟原图保持一样，宽或者高中当最大缘保持3264
     */
    public static int[] previewSize(String filePath) {
        final int[] radio = new int[2];
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, opt);

        int w = opt.outWidth;
        int h = opt.outHeight;

        // Both stay Integer.MIN_VALUE when neither branch fires, e.g. 2000x1000: the width is
        // below 3264 and the height below 1440.
        int realWidth = Integer.MIN_VALUE;
        int realHeight = Integer.MIN_VALUE;

        int maxWidth = 3264;
        int maxHeight = 1440;

        // Only one limit is applied here: 4000x3000 becomes 3264x2448, leaving the short side
        // above 1440, while 2000x1500 takes the second branch and becomes 1920x1440.
        if (w >= h) {
            if (w >= maxWidth) {
                realWidth = maxWidth;
                realHeight = (int) (h * 1.0f / w * maxWidth);

            } else if (h >= maxHeight) {//在如果原图宽小于3264， 高小于等于1440， 则宽度不变，高等于1440
                realHeight = maxHeight;
                realWidth = (int) (w * 1.0f / h * maxHeight);
            }
        }else{
            if (h >= maxWidth) {
                realHeight = maxWidth;
                realWidth = (int) (w * 1.0f / h * maxWidth);

            } else if (w >= maxHeight) {//在如果原图高小于3264， 宽小于等于1440， 则高度不变，宽等于1440
                realWidth = maxHeight;
                realHeight = (int) (h * 1.0f / w * maxHeight);

            }
        }

        radio[0] = realWidth;
        radio[1] = realHeight;

        return radio;
    }

    // 方法1
    public static void compressImageFile(final Context context, final String filePath, final int quality, final CallBack<String> callBack) {
        // Each call gets a new file name from ImageSaver in the "image" cache directory, then the
        // fixed-path overload does the work.
        String name = ImageSaver.getPhotoFileName();
        File dir = FileUtils.createDefaultCacheDir(context, "image");
        String outputFilePath = dir.getAbsolutePath() + File.separator + name;
        compressImageFile(context,filePath,outputFilePath, quality, callBack);
    }

    // 方法2（固定路径和名字）
    public static void compressImageFile(final Context context, final String filePath, final String outputFilePath, final int quality, final CallBack<String> callBack) {
        // An empty path returns without calling callBack, so a caller waiting on it gets no
        // answer.
        if (StringUtils.isEmpty(filePath)) {
            return;
        }
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opt);
        int w = opt.outWidth;
        int h = opt.outHeight;
        int realWidth = 0;
        int realHeight = 0;
        int maxWidth = 3264;
        int maxHeight = 1440;
        // The long side is capped at 3264 first, then the short side at 1440, both keeping the
        // source aspect ratio: 4000x3000 becomes 3264x2448, then 1920x1440 because 2448 exceeds
        // 1440.
        if (w >= h) {
            if (w >= maxWidth) {
                realWidth = maxWidth;
                realHeight = (int) (h * 1.0f / w * maxWidth);
            } else {
                realHeight = h;
                realWidth = w;
            }
            //增加高度判断
            if(realHeight > maxHeight){
                realHeight = maxHeight;
                // Computed from the original w and h, not from the already capped values.
                realWidth = (int) (w * 1.0f / h * maxHeight);
            }

        } else {
            if (h >= maxWidth) {
                realHeight = maxWidth;
                realWidth = (int) (w * 1.0f / h * maxWidth);
            } else {
                realHeight = h;
                realWidth = w;
            }

            //增加宽度判断
            if(realWidth > maxHeight){
                realWidth = maxHeight;
                realHeight = (int) (h * 1.0f / w * maxHeight);
            }
        }

        // Only when no scaling is needed and the file is at most 1 MiB (1048576 bytes) is the
        // source returned as is; an unscaled but larger file is still re-encoded at quality.
        if (realWidth == w && realHeight == h) {
            File file = new File(filePath);
            //原图小于1M则不压缩
            if (file.exists() && file.isFile() && file.length() <= 1048576) {
                callBack.result(filePath);
                return;
            }
        }

        // Glide accepts only positive sizes or its original-size marker, so an image whose bounds
        // could not be read falls back to its original path.
        if (!Util.isValidDimensions(realWidth, realHeight)) {
            callBack.result(filePath);
            return;
        }

        final int realWidthF = realWidth;
        final int realHeightF = realHeight;
        Glide.with(context)
                .asBitmap()
                .load(filePath)
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>(realWidthF, realHeightF) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        File file = new File(outputFilePath);
                        if (file.exists()) {
                            file.delete();
                        }

                        try {
                            // writeJpeg returns null on a failed encode, so callBack can receive
                            // null here as well as from the catch below.
                            callBack.result(writeJpeg(resource, file, quality));

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A write error reports null instead of a path, as a failed encode does.
                            callBack.result(null);
                        }
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // As for a file that cannot be decoded above, the original path is returned.
                        callBack.result(filePath);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
    }

    /**
     * 保存图片到本地
     *
     * @param context 上下文
     */
    public static String savePicToLocalFile(Context context, Bitmap bmp, int quality) {
        // Runs synchronously on the calling thread and returns the path instead of using a
        // callback.
        String name = ImageSaver.getPhotoFileName();
        File dir = FileUtils.createDefaultCacheDir(context, "image");
        File file = new File(dir.getAbsolutePath() + File.separator + name);
        if (file.exists()) {
            file.delete();
        }

        try {
            // Returns the absolute path, or null when the file cannot be opened, written or encoded.
            return writeJpeg(bmp, file, quality);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes bmp to file as JPEG and closes the stream either way. Returns the absolute path, or
     * null when encoding failed.
     */
    private static String writeJpeg(Bitmap bmp, File file, int quality) throws IOException {
        // quality goes straight to Bitmap.compress, which expects 0 to 100; the stream is flushed
        // only after a successful encode, and an exception from close propagates to the caller.
        FileOutputStream out = new FileOutputStream(file);
        boolean success;
        try {
            success = bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            if (success) {
                out.flush();
            }
        } finally {
            out.close();
        }
        return success ? file.getAbsolutePath() : null;
    }
}
