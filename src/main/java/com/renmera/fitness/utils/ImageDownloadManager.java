package com.renmera.fitness.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Images kept on disk for the next start (the full screen ad): a cached image shows at once; one
 * not cached yet is downloaded into the cache in the background and reported to the listener.
 */
public class ImageDownloadManager {

    private static final ImageDownloadManager INSTANCE = new ImageDownloadManager();

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface ImageLoadListener {
        void onSuccess(String url, Bitmap bitmap);

        void onError(String url);
    }

    public static ImageDownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the cached image of the url in the view and returns true; without one, downloads it
     * (the listener hears of the result on the main thread) and returns false.
     */
    public boolean loadBitmaps(ImageView imageView, final String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(url);
            }
            return false;
        }
        final File file = cacheFile(url);
        Bitmap cached = file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (cached != null) {
            if (imageView != null) {
                imageView.setImageBitmap(cached);
            }
            return true;
        }
        mExecutor.execute(() -> {
            final Bitmap bitmap = download(url, file);
            mMainHandler.post(() -> {
                if (listener == null) {
                    return;
                }
                if (bitmap != null) {
                    listener.onSuccess(url, bitmap);
                } else {
                    listener.onError(url);
                }
            });
        });
        return false;
    }

    private static Bitmap download(String url, File file) {
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            Bitmap bitmap = BitmapFactory.decodeFile(part.getPath());
            // only a whole image goes into the cache
            if (bitmap == null || !part.renameTo(file)) {
                return null;
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static File cacheFile(String url) {
        File dir = new File(AppContextHolder.getApplicationContext().getCacheDir(), "image_download");
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception e) {
            return new File(dir, String.valueOf(url.hashCode()));
        }
    }
}
