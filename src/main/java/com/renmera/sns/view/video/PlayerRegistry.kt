package com.renmera.sns.view.video

import android.net.Uri
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.renmera.sdk.common.config.SdkConfig

/**
 * The ExoPlayer list players of ListExoVideoView: one controller a page (category), so the videos
 * of a page share one player; the sources read through the shared video cache.
 */
object PlayerRegistry {

    private val controllers = HashMap<String, ExoPlayerController>()

    @JvmStatic
    fun get(category: String): ExoPlayerController {
        return controllers.getOrPut(category) { ExoPlayerController() }
    }

    @JvmStatic
    fun createMediaSource(url: String?): MediaSource {
        val application = SdkConfig.getApplicationContext()
        val httpFactory = DefaultHttpDataSourceFactory(Util.getUserAgent(application, application.packageName))
        val cacheFactory = CacheDataSourceFactory(VideoCacheHolder().getCache(), httpFactory)
        return ProgressiveMediaSource.Factory(cacheFactory).createMediaSource(Uri.parse(url ?: ""))
    }
}
