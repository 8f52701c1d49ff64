/*
 * Builds share thumbnails and size-capped JPEG data for Umeng UMImage objects. Network images load
 * through Glide and are shrunk toward an 18 KB JPEG before becoming the thumb; local files are
 * decoded with a sample size derived from their length; in-memory bitmaps above 128 KB are scaled,
 * lowered in JPEG quality, or both. Each size check encodes the bitmap as JPEG at quality 100 into
 * a byte stream and floors the length to whole kilobytes. Scale factors are square roots of the
 * size ratio, because shrinking both sides by a factor divides the pixel count by its square.
 */
package com.renmera.share.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.renmera.commonui.utils.ImageUrlUtils;
import com.renmera.commonui.utils.image.IImage;
import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.share.R;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;

public class ThumbnailHelper {
    /**
     * Target thumbnail size in kilobytes for the two thumb setters; the 128 below caps the scale
     * and compress methods.
     */
    private static int THUMB_MAX_KB = 18;
    private static int THUMB_MAX_KB_NEW = 128;

    /**
     * Returns at once; the thumb is set on finalUrlImage only later in a Glide callback, or never
     * if the bitmap is null or processing throws.
     */
    public static void setNetImgUrlThumb(final Activity activity, String imgUrl, final UMImage finalUrlImage) {
        RequestOptions options = new RequestOptions()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        Glide.with(AppContextHolder.getApplicationContext())
                .asBitmap()
                .load(ImageUrlUtils.handleUrl(IImage.OriginSize.LARGE, imgUrl))
                .apply(options)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Bitmap> target, boolean b) {
                        // Returning false lets Glide go on to call the target's onLoadFailed,
                        // which sets the fallback icon.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Object o, Target<Bitmap> target, DataSource dataSource,
                                                   boolean b) {
                        return false;
                    }
                }).into(new SimpleTarget<Bitmap>() {

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                UMImage idata = new UMImage(activity, R.drawable.share_renmera_icon);
                finalUrlImage.setThumb(idata);
            }

            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if (bitmap == null) {
                    return;
                }
                ByteArrayOutputStream baos = null;
                byte[] bytes = null;
                try {
                    baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
                    bytes = baos.toByteArray();
                    // Integer division floors to whole kilobytes, e.g. 19,000 bytes gives 18 and
                    // therefore a scale of 1.
                    long bytes_length = bytes.length / 1024;
                    LogUtils.d("thumb", "bytes.length:" + bytes_length);
                    //缩略图大小不可超过18k
                    double scale = Math.max(1, Math.sqrt(bytes_length / (double) THUMB_MAX_KB)); //计算压缩率
                    //创建操作图片用的matrix对象
                    android.graphics.Matrix matrix = new android.graphics.Matrix();
                    //缩放图片
                    matrix.setScale((float) (1 / scale), (float) (1 / scale));
                    //调用api中的方法进行图片缩放，生成th_bitmap
                    Bitmap th_bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    // Images up to 18 KB keep their size. Example: 72 KB gives scale =
                    // sqrt(72 / 18) = 2, so each side is halved and the pixel count drops to a
                    // quarter. The JPEG shrinks roughly in proportion to the pixel count.
                    UMImage image = new UMImage(activity, th_bitmap);
                    image.compressStyle = UMImage.CompressStyle.QUALITY;
                    finalUrlImage.setThumb(image);
                    // recycleBitmap only reads the recycled flag, so neither bitmap is freed here.
                    recycleBitmap(bitmap);
                    recycleBitmap(th_bitmap);
                } catch (Exception e1) {
                    // A failure is only printed; the thumb stays unset, with no fallback icon on
                    // this path.
                    e1.printStackTrace();
                }
            }

        });
    }

    /**
     * 按文件大小计算采样率，生成分享缩略图
     *
     * @param image
     */
    public static void setPathImgThumb(Activity activity, String path, UMImage image) {
        // Sets the thumb synchronously; a decode failure or exception leaves image without a
        // thumb.
        try {
            //缩略图大小不可超过18k
            BitmapFactory.Options options = new BitmapFactory.Options();
            long imageLength = ImageUtils.getImageLength(path);
            double scale = Math.sqrt(imageLength / (double) THUMB_MAX_KB); //计算压缩率

            // Example: a length of 300 gives sqrt(300 / 18) ≈ 4.08, rounded up to 5; a length of 0
            // gives 0, which the decoder treats as no subsampling.
            int inSimpleSize = (int) Math.ceil(scale);
            options.inSampleSize = inSimpleSize;
            Bitmap th_bitmap = BitmapFactory.decodeFile(path, options);
            // decodeFile returns null for a missing or undecodable file, and the thumb is then
            // left unset.
            if (th_bitmap == null) {
                return;
            }
            LogUtils.d("thumb", " imageLength:" + imageLength + " options.inSampleSize:" + options.inSampleSize + " th_bitmap.getWidth():" + th_bitmap.getWidth() + "   th_bitmap.getHeight()" + th_bitmap.getHeight());
            UMImage idata = new UMImage(activity, th_bitmap);
            idata.compressStyle = UMImage.CompressStyle.QUALITY;
            image.setThumb(idata);
            recycleBitmap(th_bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reads isRecycled() and discards the result, so callers in this class never free a
     * bitmap through it; a null argument throws NullPointerException.
     */
    public static void recycleBitmap(Bitmap bm) {
        // 只检查状态，不回收图片
        bm.isRecycled();
    }

    /**
     * 如果分享图片超过128k,就需要压缩处理
     *
     * @param bm
     * @return
     */
    public static byte[] compressIfNeed(Bitmap bm) {
        // Returns JPEG bytes of bm, lowered in quality until they fit 128 KB or quality reaches 0;
        // returns null if encoding throws before bytes is assigned.
        ByteArrayOutputStream baos = null;
        byte[] bytes = null;
        try {
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // This check floors to whole kilobytes, so output up to 132,095 bytes passes at
            // quality 100 even though the loop below treats anything over 131,072 bytes as too
            // big.
            long bytes_length = baos.toByteArray().length / 1024;
            LogUtils.d("liming-share-web", "图片大小:" + bytes_length + " kb");
            if (bytes_length <= THUMB_MAX_KB_NEW) {
                bytes = baos.toByteArray();
                return bytes;
            }
            LogUtils.d("liming-share-web", "图片大于128kb，需要压缩");
            int index = 100; //压缩指数
            // Quality steps through 90, 80 down to 0, at most ten encodings; if quality 0 is still
            // over the cap, that last output is returned anyway.
            while (baos.toByteArray().length > THUMB_MAX_KB_NEW * 1024 && index > 0) {
                // Without reset each encoding would be appended to the previous one and the
                // measured size would only grow.
                baos.reset();
                index = index - 10;
                bm.compress(Bitmap.CompressFormat.JPEG, index, baos);
                LogUtils.d("liming-share-web", "压缩处理中:" + (baos.toByteArray().length / 1024) + " kb");
            }
            bytes = baos.toByteArray();
            LogUtils.d("liming-share-web", "压缩处理后大小" + (bytes.length / 1024) + " kb");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSilently(baos);
        }
        return bytes;
    }

    /**
     * 图片超过128k时按比例缩放
     *
     * @param bm
     */
    public static Bitmap scaleIfNeed(Bitmap bm) {
        // Returns bm itself when its quality-100 JPEG is at most 128 KB, otherwise a new scaled
        // copy with bm untouched; returns null if anything throws.
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            long bytes_length = baos.toByteArray().length / 1024;
            LogUtils.d("liming-share-web", "图片大小:" + bytes_length + " kb");
            if (bytes_length <= THUMB_MAX_KB_NEW) {
                return bm;
            }
            LogUtils.d("liming-share-web", "图片大于128kb，需要缩放");
            // Example: 512 KB gives sqrt(512 / 128) = 2, halving both sides so the estimated JPEG
            // falls near 128 KB; no quality pass follows, so the result may still be larger.
            double scale = Math.sqrt(bytes_length / (double) THUMB_MAX_KB_NEW); //计算压缩率
            //创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            //缩放图片
            matrix.setScale((float) (1 / scale), (float) (1 / scale));
            //调用api中的方法进行图片缩放，生成minBitmap
            Bitmap minBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);

            return minBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSilently(baos);
        }
        return null;
    }

    /**
     * 图片大于128K时，先缩放再压缩
     *
     * @param bm
     * @return
     */
    public static byte[] scaleCompressIfNeed(Bitmap bm) {
        // Scales by the size ratio first, then lowers quality only if the scaled JPEG still
        // exceeds 128 KB.
        ByteArrayOutputStream baos = null;
        ByteArrayOutputStream baos2 = null;
        byte[] bytes = null;
        try {
            baos = new ByteArrayOutputStream();
            int index = 100; //压缩指数
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            long bytes_length = baos.toByteArray().length / 1024;
            LogUtils.d("liming-share-web", "图片大小:" + bytes_length + " kb");
            if (bytes_length <= THUMB_MAX_KB_NEW) {
                bytes = baos.toByteArray();
                return bytes;
            }

            LogUtils.d("liming-share-web", "图片大于128kb，需要缩放和压缩");
            double scale = Math.sqrt(bytes_length / (double) THUMB_MAX_KB_NEW); //计算压缩率
            //创建操作图片用的matrix对象
            Matrix matrix = new Matrix();
            //缩放图片
            matrix.setScale((float) (1 / scale), (float) (1 / scale));
            //调用api中的方法进行图片缩放，生成minBitmap
            Bitmap minBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
            baos2 = new ByteArrayOutputStream();
            // The scaled bitmap is re-encoded because the square-root estimate can miss; e.g. 300
            // KB scales by about 1.53 per side yet may still encode above 131,072 bytes.
            minBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos2);
            LogUtils.d("liming-share-web", "缩放后大小" + ((long) baos2.toByteArray().length / 1024) + " kb");
            // Same quality ladder as compressIfNeed, run on the scaled bitmap and measured in
            // baos2; index still starts at 100, so the first retry uses 90.
            while (baos2.toByteArray().length > THUMB_MAX_KB_NEW * 1024 && index > 0) {
                baos2.reset();
                index = index - 10;
                minBitmap.compress(Bitmap.CompressFormat.JPEG, index, baos2);
                LogUtils.d("liming-share-web", "压缩处理中" + (baos2.toByteArray().length / 1024) + " kb");
            }
            bytes = baos2.toByteArray();
            LogUtils.d("liming-share-web", "压缩处理后大小" + (bytes.length / 1024) + " kb");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeSilently(baos);
            closeSilently(baos2);
        }
        // Null when an exception occurs before bytes is assigned.
        return bytes;
    }

    /**
     * Accepts null and swallows any Throwable from close, so cleanup in finally blocks cannot
     * replace the method's return value.
     */
    private static void closeSilently(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
