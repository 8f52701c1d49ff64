package com.renmera.photoselector.loader;

import android.provider.MediaStore;

/** The media store query both loaders share: pictures (mode 0) or videos (mode 1). */
final class MediaQuery {
    static final int MODE_IMAGE = 0;
    static final int MODE_VIDEO = 1;

    static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.Video.VideoColumns.DURATION,
            "bucket_id",
            "bucket_display_name",
    };

    static String mediaSelection(int sourceMode) {
        int type = sourceMode == MODE_VIDEO ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
        return MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + type + " AND " + MediaStore.MediaColumns.SIZE + ">0";
    }

    static final String ORDER = MediaStore.MediaColumns.DATE_MODIFIED + " DESC";

    private MediaQuery() {
    }
}
