/*
 * Derives the app's working directories from a root folder named by AppName, which initAppFilePath
 * sets and then creates. The root sits on external storage when it is mounted, and otherwise under
 * the internal files directory. The temp, save, hprof and crash folders hang off it, and the
 * *PathFile variants create them with mkdirs.
 */
package com.renmera.sdk.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.renmera.sdk.common.app.AppContextHolder;

import java.io.File;

public class StoragePaths {
    private static String AppName;

    /**
     * APP磁盘根目录
     */
    public static File getAppSdcardPathFile() {
        File file = null;
        // Every call re-checks the storage state, so the root can move between external and
        // internal storage if the mount state changes.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            final String dir = Environment.getExternalStorageDirectory() + File.separator + AppName;
            file = new File(dir);
            if (!file.exists()) {
                // mkdir creates only the last level and its result is ignored, so the returned
                // File is non-null even if creation failed.
                file.mkdir();
            }
        } else {
            final String dir = AppContextHolder.getApplicationContext().getFilesDir() + File.separator + AppName;
            file = new File(dir);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return file;
    }

    /**
     * 缓存文件根目录
     */
    public static File getTempPathFile() {
        final String dir = getTempPath();
        return createDirs(dir);
    }

    /**
     * 保存 文件根目录
     */
    public static File getSavePathFile() {
        final String dir = getSavePath();
        return createDirs(dir);
    }

    /**
     * 程序崩溃日志文件目录
     */
    public static File getCrashPathFile() {
        final String dir = getCrashPath();
        return createDirs(dir);
    }

    /**
     * Hprof 文件目录
     */
    public static File getHprofPathFile() {
        final String dir = getHprofPath();
        return createDirs(dir);
    }

    private static File createDirs(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            // mkdirs also creates missing parents, so these folders are made even if the root does
            // not exist yet.
            file.mkdirs();
        }
        return file;
    }

    /**
     * 缓存文件目录
     */
    public static String getTempPath() {
        // With root <root> this yields <root>/.temp/, keeping the trailing slash.
        return getAppSdcardPath() + File.separator + ".temp/";
    }

    /**
     * 保存 文件根目录
     */
    public static String getSavePath() {
        return getAppSdcardPath() + File.separator + "save/";
    }

    /**
     * 程序崩溃日志文件目录
     */
    public static String getCrashPath() {
        if (!TextUtils.isEmpty(getSdCardAndroidDirPath())) {
            // Prefers the app-specific external files directory. When that is unavailable,
            // getSdCardAndroidDirPath returns an empty string and the path falls back to the app
            // root.
            return getSdCardAndroidDirPath() + File.separator + "crashlog/";
        } else {
            return getAppSdcardPath() + File.separator + "crashlog/";
        }
    }

    /**
     * Hprof 文件目录
     */
    public static String getHprofPath() {
        return getAppSdcardPath() + File.separator + "hprof/";
    }

    /**
     * Glide 缓存目录
     */
    public static String getGlideCache() {
        // This path is always under internal files, whatever the storage state, and it is not
        // created here.
        return AppContextHolder.getApplicationContext().getFilesDir() + File.separator + AppName + File.separator + "glide/";
    }

    public static String getAppSdcardPath() {
        if (getAppSdcardPathFile() == null) {
            return "";
        } else {
            return getAppSdcardPathFile().getAbsolutePath();
        }
    }

    public static String getSdCardAndroidDirPath() {
        try {
            // getExternalFilesDir can return null when shared storage is unavailable; the
            // resulting NullPointerException is caught and turned into an empty string.
            return AppContextHolder.getApplicationContext().getExternalFilesDir(null).getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void initAppFilePath(String appName) {
        AppName = appName;
        getAppSdcardPathFile();
    }
}
