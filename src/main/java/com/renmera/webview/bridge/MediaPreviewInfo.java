/*
 * Public-field holder for an int index and a list of media items, each with an int type code, an
 * image URL and a video URL.
 */
package com.renmera.webview.bridge;

import java.util.List;

public class MediaPreviewInfo {

    public int index;

    public List<MediaItem> items;

    public static class MediaItem {

        public int type;

        public String imageUrl;

        public String videoUrl;

    }


    /**
     * IMAGE (0) and VIDEO (1) are type codes for MediaItem.type; nothing here checks that value.
     */
    public static final int IMAGE = 0;

    public static final int VIDEO = 1;

}
