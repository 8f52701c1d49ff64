package com.renmera.business.utils;

import android.graphics.BitmapFactory;

import java.util.UUID;

/**
 * Helpers for pictures that are uploaded: their size read from the file, and the key they are
 * stored under.
 */
public class PhotoFileUtils {

    /** The bounds of the image at path (outWidth/outHeight; -1 when it can't be read), without decoding it. */
    public static BitmapFactory.Options getBitmapOption(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * The upload key of a picture: unique, with its size in it so that pages can lay it out before
     * loading, e.g. "android_1700000000000_5f1c..._w750_h1334.png".
     */
    public static String getPhotoFileName(int width, int height) {
        return "android_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "")
                + "_w" + width + "_h" + height + ".png";
    }
}
