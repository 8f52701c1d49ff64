/*
 * Keeps one PlayerHolder per category string in a static map, creating each on first request and
 * releasing it on demand, and builds looping media sources for local file URLs. LKExoVideoView2
 * calls get to share one player among all views of a category and createMediaSource when it needs
 * a new URL. A static initializer runs once, when the class is first used, and sets up a disk
 * cache directory under the app cache.
 */
package com.renmera.exerciseplan.exoplayer;

import com.renmera.sdk.common.app.AppContextHolder;
import android.app.Application;
import android.net.Uri;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.util.HashMap;

public class PlayerManager {

    // One player holder per category
    private static HashMap<String, PlayerHolder> sPageListPlayHashMap = new HashMap<>();

    static {
        // Runs on first use of the class, so the application context must already be available by
        // then.
        Application app = (Application) AppContextHolder.getApplicationContext();
        new DefaultHttpDataSourceFactory(Util.getUserAgent(app, app.getPackageName()));
        // Evicts least recently used entries beyond 1024 * 1024 * 200 = 209,715,200 bytes (200
        // MiB) in a dedicated subdirectory of the app's cache directory.
        LeastRecentlyUsedCacheEvictor leastRecentlyUsedCacheEvictor = new LeastRecentlyUsedCacheEvictor(1024 * 1024 * 200);
        // SimpleCache locks its folder, so a second instance on the same directory in one process
        // fails; this static block runs once per class load.
        SimpleCache exoDatabaseProvider = new SimpleCache(new File(app.getCacheDir(), "exoplayer"), leastRecentlyUsedCacheEvictor);
        com.google.android.exoplayer2.upstream.cache.CacheDataSink exoSimpleCache = new com.google.android.exoplayer2.upstream.cache.CacheDataSink(exoDatabaseProvider, Long.MAX_VALUE);
    }

    /**
     * The URL is read through FileDataSource, so it has to point to a local file.
     */
    public static MediaSource createMediaSource(String url) {
        Uri uri = Uri.parse(url);
        DataSpec dataSpec = new DataSpec(uri);
        final FileDataSource fileDataSource = new FileDataSource();
        // A failed open or close is only printed, so the method still returns a media source for a
        // missing file.
        try {
            fileDataSource.open(dataSpec);
        } catch (FileDataSource.FileDataSourceException e) {
            e.printStackTrace();
        } finally {
            try {
                fileDataSource.close();
            } catch (FileDataSource.FileDataSourceException e) {
                e.printStackTrace();
            }
        }

        DataSource.Factory factory = new DataSource.Factory() {
            @Override
            public DataSource createDataSource() {
                // Every call hands back a fresh FileDataSource instance.
                return new FileDataSource();
            }
        };
        // Without a loop count, LoopingMediaSource repeats the source indefinitely.
        return new LoopingMediaSource(
                new com.google.android.exoplayer2.source.ProgressiveMediaSource.Factory(factory)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri))
        );
    }

    /**
     * Creates and stores the holder on first use, so repeated calls with one category return the
     * same instance until release.
     */
    public static PlayerHolder get(String category) {
        PlayerHolder playerHolder = sPageListPlayHashMap.get(category);

        if (playerHolder == null) {
            playerHolder = new PlayerHolder();
            sPageListPlayHashMap.put(category, playerHolder);
        }
        return playerHolder;
    }

    /**
     * Removing before releasing means the next get for this category builds a fresh holder;
     * unknown categories are ignored.
     */
    public static void release(String category) {
        PlayerHolder holder = sPageListPlayHashMap.remove(category);
        if (holder != null) {
            holder.release();
        }
    }
}
