package com.renmera.update.hybrid.cache;

import android.text.TextUtils;

import com.renmera.sdk.common.app.AppContextHolder;
import com.renmera.sdk.common.utils.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The downloaded offline packages, kept in the app's cache folder under the MD5 of their download
 * URL, so a package whose URL was downloaded before is installed again without a download.
 */
public class OfflinePkgCache {

    private static final String DIR_NAME = "offline_pkg_cache";

    private static File sDir;

    public static synchronized void init() {
        sDir = new File(AppContextHolder.getApplicationContext().getCacheDir(), DIR_NAME);
        if (!sDir.exists()) {
            sDir.mkdirs();
        }
    }

    private static synchronized File fileOf(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (sDir == null) {
            init();
        }
        return new File(sDir, Md5Utils.MD5(url));
    }

    /** The cached package of the URL, or null when there is none. */
    public static File getCacheByUrl(String url) {
        File file = fileOf(url);
        return file != null && file.isFile() && file.length() > 0 ? file : null;
    }

    public static void saveCache(String url, byte[] bytes) {
        File file = fileOf(url);
        if (file == null || bytes == null) {
            return;
        }
        File temp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(bytes);
        } catch (IOException e) {
            temp.delete();
            return;
        }
        if (!temp.renameTo(file)) {
            temp.delete();
        }
    }
}
