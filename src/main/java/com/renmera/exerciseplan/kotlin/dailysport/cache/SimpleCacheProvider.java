/*
 * Lazily builds a single ExoPlayer SimpleCache in a media folder under the app cache dir; later
 * calls return that instance and ignore their activity argument.
 */
package com.renmera.exerciseplan.kotlin.dailysport.cache;

import android.app.Activity;

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

public class SimpleCacheProvider {
    private static SimpleCache sDownloadCache;


    public static SimpleCache getInstance(Activity activity) {
        if (sDownloadCache == null) {
            File downLoadDir = new File(activity.getCacheDir(), "media");
            // LRU eviction caps the cache at 1024 * 1024 = 1,048,576 bytes.
            LeastRecentlyUsedCacheEvictor evictor = new LeastRecentlyUsedCacheEvictor(1024 * 1024);
            sDownloadCache = new SimpleCache(downLoadDir, evictor);
        }
        return sDownloadCache;
    }
}
