/*
 * Builds paths in the app's private internal storage; the APK download path is the files directory
 * plus the package name with an .apk suffix.
 */
package com.renmera.sdk.common.utils;

import com.renmera.sdk.common.app.AppContextHolder;

public class AppStorage {

    public static String getAppPrivateStorageFilePath() {
        return AppContextHolder.getApplicationContext().getFilesDir().getAbsolutePath();
    }

    public static String getAppPrivateStorageCacheFilePath() {
        return AppContextHolder.getApplicationContext().getCacheDir().getAbsolutePath();
    }

    /**
     * 获取apk文件的下载保存路径，保存到应用私有的内置存储中
     */
    public static String getApkDownloadSavePath() {
        return getAppPrivateStorageFilePath();
    }

    /**
     * 获取apk全路径
     */
    public static String getApkDownloadFileName() {
        // For package com.renmera.coach this gives <filesDir>/com.renmera.coach.apk. No directory
        // is created here.
        return getApkDownloadSavePath() + "/" + getApkFileName();
    }

    /**
     * 要下载的apk文件名
     */
    public static String getApkFileName() {
        return AppContextHolder.getApplicationContext().getPackageName() + ".apk";
    }

}
