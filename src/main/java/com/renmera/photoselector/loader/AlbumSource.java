package com.renmera.photoselector.loader;

import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the pictures or videos of one folder (bucket id; all folders when empty), newest first,
 * off the main thread, and hands the cursor to the listener on the main thread.
 */
public class AlbumSource {

    public interface LoadListener {
        void onLoadFinished(Cursor data);
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean destroyed;

    public AlbumSource(Activity activity) {
        this.activity = activity;
    }

    public void startLoad(final int sourceMode, final LoadListener listener, final String folderPath) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String selection = MediaQuery.mediaSelection(sourceMode);
                String[] args = null;
                if (!TextUtils.isEmpty(folderPath)) {
                    selection += " AND bucket_id=?";
                    args = new String[]{folderPath};
                }
                final Cursor cursor = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                        MediaQuery.PROJECTION, selection, args, MediaQuery.ORDER);
                if (cursor == null) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            cursor.close();
                        } else {
                            listener.onLoadFinished(cursor);
                        }
                    }
                });
            }
        });
    }

    /** Drops a result that has not arrived yet. */
    public void onDestory() {
        destroyed = true;
    }
}
