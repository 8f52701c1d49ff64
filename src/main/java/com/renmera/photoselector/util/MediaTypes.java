package com.renmera.photoselector.util;

/**
 * Classifies a media type string as image or video by its leading prefix; null gives false for
 * both.
 */
public class MediaTypes {
   public static boolean isImageFile(String mediaType) {
        if(mediaType == null) return false;
        return mediaType.startsWith("image");
    }

    public static boolean isVideoFile(String mediaType) {
        if(mediaType == null) return false;
        return mediaType.startsWith("video");
    }
}
