/*
 * Lazily creates one disk cache in the app cache directory and keeps it in a companion field, so
 * every holder instance returns the same object once it is built.
 */
package com.renmera.sns.view.video

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.renmera.sdk.common.config.SdkConfig

class VideoCacheHolder {

    companion object {
        @JvmField
        var cache: SimpleCache? = null
    }

    fun getCache():SimpleCache{
        if(cache == null){
            val application = SdkConfig.getApplicationContext();
            // The LRU evictor caps the cache at 1500 × 1024 × 1024 = 1,572,864,000 bytes.
            cache = SimpleCache(application.cacheDir,LeastRecentlyUsedCacheEvictor(1500L * 1024 * 1024));
        }
        return cache!!
    }

}
