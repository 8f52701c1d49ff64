package com.renmera.sdk.common.storage;

import java.io.File;

/**
 * File helpers of the storage layer.
 */
public class FileManager {

    /**
     * Deletes the files under a directory, sub-directories included; the directory itself stays.
     * A null or missing directory, or a plain file, is left alone.
     */
    public static void deleteFilesByDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFilesByDirectory(file);
            }
            file.delete();
        }
    }
}
