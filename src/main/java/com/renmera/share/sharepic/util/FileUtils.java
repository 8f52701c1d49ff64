package com.renmera.share.sharepic.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renmera.photoselector.util.PathUtils;

import java.io.File;
import java.io.IOException;

/**
 * The file steps of saving and picking share pictures.
 */
public class FileUtils {

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static boolean isFileExists(String path) {
        return isFileExist(path);
    }

    /** Creates the file (and its folders); false when it can't be made. */
    public static boolean makeFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /** The file path behind a content or file Uri, or null. */
    public static String getPath(Context context, Uri uri) {
        return PathUtils.getPath(context, uri);
    }
}
