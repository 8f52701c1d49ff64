package com.renmera.sdk.common.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears what the app has stored on the device (the safe mode's "clean cache").
 */
public class DataCleaner {

    /**
     * Deletes the contents of the app's cache, files, databases and shared preferences folders and
     * of its external cache. The folders themselves stay.
     */
    public static void cleanAllData(Context context) {
        FileManager.deleteFilesByDirectory(context.getCacheDir());
        FileManager.deleteFilesByDirectory(context.getFilesDir());
        File dataDir = context.getFilesDir().getParentFile();
        if (dataDir != null) {
            FileManager.deleteFilesByDirectory(new File(dataDir, "databases"));
            FileManager.deleteFilesByDirectory(new File(dataDir, "shared_prefs"));
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            FileManager.deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }
}
