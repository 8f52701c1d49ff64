package com.renmera.photoselector.bean;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.renmera.photoselector.loader.AlbumCollection;

/**
 * A folder of the media store (a bucket), or the album of all media; read from a row of the album
 * cursor that AlbumCollection builds.
 */
public class Album {
    public static final String ALBUM_ID_ALL = "-1";

    private final String id;
    private final Uri coverUri;
    private final String displayName;
    private final long count;

    public Album(String id, Uri coverUri, String displayName, long count) {
        this.id = id;
        this.coverUri = coverUri;
        this.displayName = displayName;
        this.count = count;
    }

    public static Album valueOf(Cursor cursor) {
        String cover = cursor.getString(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_COVER_URI));
        return new Album(cursor.getString(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_BUCKET_ID)),
                cover == null ? null : Uri.parse(cover),
                cursor.getString(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_BUCKET_NAME)),
                cursor.getLong(cursor.getColumnIndexOrThrow(AlbumCollection.COLUMN_COUNT)));
    }

    public String getId() {
        return id;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public long getCount() {
        return count;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(id);
    }

    public String getDisplayName(Context context) {
        return isAll() ? "所有图片" : displayName;
    }
}
