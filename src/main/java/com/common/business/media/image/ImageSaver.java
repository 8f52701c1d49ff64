/*
 * Utility methods that download an image URL into the save directory and register it with the
 * media scanner, or write a Bitmap as JPEG. Failures show as null or empty-string results rather
 * than exceptions.
 */
package com.common.business.media.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.renmera.sdk.common.utils.StoragePaths;
import com.renmera.sdk.common.utils.ImageUtils;
import com.renmera.sdk.common.utils.LogUtils;
import com.renmera.sdk.common.utils.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageSaver {
    /**
     * 保存图片到相册
     *
     * @param context 上下文
     * @param picUrl  图片地址
     * @return 图片的保存地址
     */
    public static String saveImageToGallery(Context context, String picUrl) {
        String saveFilePath = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        HttpURLConnection connection = null;
        // The URL must contain a slash after its first character; otherwise no request is made and
        // null is returned.
        if (picUrl != null && !"".equals(picUrl) && picUrl.indexOf("/") > 0) {
            try {
                URL url = new URL(picUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Read and connect timeouts are both 30 seconds.
                connection.setReadTimeout(1000 * 30);
                connection.setConnectTimeout(1000 * 30);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                String picName = getPhotoFileName();
                saveFilePath = StoragePaths.getSavePath() + picName;
                File file = new File(saveFilePath);
                // An existing file is deleted; otherwise parent directories are created and an
                // empty file made. The stream opened below recreates the file in either case.
                if (file.exists()) {
                    file.delete();
                } else {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                connection.connect();
                int resCode = connection.getResponseCode();
                // Accepts 200 and 206; any other status returns null.
                if (resCode == HttpURLConnection.HTTP_OK || resCode == HttpURLConnection.HTTP_PARTIAL) {
                    connection.getContentLength();
                    out = new BufferedOutputStream(new FileOutputStream(saveFilePath, false));
                    in = new BufferedInputStream(connection.getInputStream());
                    int read = 0;
                    byte[] buffer = new byte[4096];
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    // A scan broadcast on the file URI lets the gallery pick up the new image.
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
                } else {
                    return null;
                }
            } catch (IOException e) {
                // 出错时返回 null
                saveFilePath = null;
            } finally {
                // Finally runs on every path, including the early null return, so streams and the
                // connection are always released.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        return saveFilePath;
    }

    public static String getPhotoFileName() {
        // Name is the current millis followed by a random double below 9000, e.g. millis then
        // 4521.378..., and ".jpg".
        return "" + System.currentTimeMillis() + (Math.random() * 9000) + ".jpg";
    }

    /**
     * Returns null when StoragePaths has no temp directory; otherwise that directory joined with
     * fileName.
     */
    public static File getSavePath(String fileName) {
        File tempFile = StoragePaths.getTempPathFile();
        if (tempFile != null) {
            tempFile = new File(tempFile + File.separator + fileName);
            LogUtils.i("test", "===============tempFile path = " + tempFile.getPath());
        }
        return tempFile;
    }

    /**
     * A null bitmap returns null, unmounted storage or any failure returns "", and success returns
     * the saved path.
     */
    public static String saveBitmap(Bitmap mBitmap, String path) {
        FileOutputStream outStream = null;
        if (mBitmap == null) {
            return null;
        }
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(path, getPhotoFileName());
                outStream = new FileOutputStream(file);
                // Written at JPEG quality 100, then passed to ImageUtils.compressImageFile with
                // 1024 before the path is returned.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
                //压缩
                ImageUtils.compressImageFile(file, 1024);
                return file.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("保存失败");
        }
        return "";
    }

    public static String saveBitmap(Bitmap mBitmap) {
        // Uses the directory from StoragePaths.getSavePathFile() as the target.
        return saveBitmap(mBitmap, StoragePaths.getSavePathFile().toString());
    }
}
