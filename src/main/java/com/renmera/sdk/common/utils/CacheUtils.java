package com.renmera.sdk.common.utils;

import android.content.Context;
import android.os.Environment;

import com.renmera.sdk.common.storage.FileManager;
import com.renmera.sdk.common.storage.FormatUtils;

import java.io.File;

/**
 * The app's disk cache (its internal and external cache folders), as the settings screen shows and clears it.
 */
public class CacheUtils {

    /** The size of both cache folders, formatted (FormatUtils). */
    public static String calcDiskCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return FormatUtils.getFormatSize(size);
    }

    /** Deletes what the cache folders hold (the folders stay); true when nothing is left in them. */
    public static boolean cleanApplicationData(Context context) {
        FileManager.deleteFilesByDirectory(context.getCacheDir());
        boolean cleaned = folderSize(context.getCacheDir()) == 0;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            FileManager.deleteFilesByDirectory(context.getExternalCacheDir());
            cleaned &= folderSize(context.getExternalCacheDir()) == 0;
        }
        return cleaned;
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
