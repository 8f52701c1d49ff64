package com.renmera.photoselector.loader;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.renmera.photoselector.bean.Album;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The folders (buckets) that hold pictures or videos, as a cursor of albums: first the album of
 * all media, then one row per folder with its newest item as cover and its item count. Loaded off
 * the main thread; the callbacks come on the main thread. Remembers which album is selected.
 */
public class AlbumCollection {

    public static final String COLUMN_BUCKET_ID = "bucket_id";
    public static final String COLUMN_BUCKET_NAME = "bucket_display_name";
    public static final String COLUMN_COVER_URI = "uri";
    public static final String COLUMN_COUNT = "count";

    public interface AlbumLoadCallbacks {
        void onAlbumLoad(Cursor cursor);

        void onAlbumReset();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Activity activity;
    private int sourceMode;
    private AlbumLoadCallbacks callbacks;
    private int currentSelection;
    private volatile boolean destroyed;

    public void onCreate(Activity activity, int sourceMode, AlbumLoadCallbacks callbacks) {
        this.activity = activity;
        this.sourceMode = sourceMode;
        this.callbacks = callbacks;
    }

    public void loadAlbums() {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Cursor albums = queryAlbums();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed && callbacks != null) {
                            callbacks.onAlbumLoad(albums);
                        }
                    }
                });
            }
        });
    }

    private Cursor queryAlbums() {
        // The folder list's CursorAdapter needs an _id column: the row number.
        MatrixCursor albums = new MatrixCursor(new String[]{BaseColumns._ID, COLUMN_BUCKET_ID, COLUMN_BUCKET_NAME, COLUMN_COVER_URI, COLUMN_COUNT});
        Uri contentUri = sourceMode == MediaQuery.MODE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Map<String, Object[]> buckets = new LinkedHashMap<>();
        String allCover = null;
        int total = 0;
        Cursor media = activity.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                MediaQuery.PROJECTION, MediaQuery.mediaSelection(sourceMode), null, MediaQuery.ORDER);
        if (media != null) {
            try {
                while (media.moveToNext()) {
                    String cover = ContentUris.withAppendedId(contentUri, media.getLong(0)).toString();
                    String bucketId = media.getString(media.getColumnIndexOrThrow(COLUMN_BUCKET_ID));
                    Object[] row = buckets.get(bucketId);
                    if (row == null) {
                        row = new Object[]{bucketId, media.getString(media.getColumnIndexOrThrow(COLUMN_BUCKET_NAME)), cover, 0L};
                        buckets.put(bucketId, row);
                    }
                    row[3] = (Long) row[3] + 1;
                    if (allCover == null) {
                        allCover = cover;
                    }
                    total++;
                }
            } finally {
                media.close();
            }
        }
        long id = 0;
        albums.addRow(new Object[]{id, Album.ALBUM_ID_ALL, null, allCover, (long) total});
        for (Object[] row : buckets.values()) {
            albums.addRow(new Object[]{++id, row[0], row[1], row[2], row[3]});
        }
        return albums;
    }

    public void setStateCurrentSelection(int currentSelection) {
        this.currentSelection = currentSelection;
    }

    public int getCurrentSelection() {
        return currentSelection;
    }

    public void onDestroy() {
        destroyed = true;
        if (callbacks != null) {
            callbacks.onAlbumReset();
        }
        callbacks = null;
    }
}
