package com.renmera.photoselector.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * One picture or video of the device's media store, read from the current row of a media cursor
 * (columns _id, mime_type, _size, duration).
 */
public class Item {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    /** Length of a video in milliseconds; 0 for a picture. */
    public final long duration;

    private Item(long id, String mimeType, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        Uri contentUri = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    public static Item valueOf(Cursor cursor) {
        int durationColumn = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                durationColumn < 0 ? 0 : cursor.getLong(durationColumn));
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
