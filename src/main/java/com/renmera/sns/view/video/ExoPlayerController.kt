/*
 * Creates one ExoPlayer and one PlayerView from the SDK's application context and links them at
 * construction. switchPlayerView moves the player between the held view and another view, and
 * release tears both down and leaves the fields null.
 */
package com.renmera.sns.view.video

import android.view.LayoutInflater
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.renmera.circle.R
import com.renmera.sdk.common.config.SdkConfig

class ExoPlayerController {


    var playerView: PlayerView? = null
    var exoPlayer: SimpleExoPlayer? = null
    var playUrl: String? = null


    init {

        val application =   SdkConfig.getApplicationContext()

        exoPlayer = SimpleExoPlayer.Builder(application).setTrackSelector(DefaultTrackSelector(application)).build()
        playerView = LayoutInflater.from(application).inflate(R.layout.circle_layout_exo_player_view, null, false) as PlayerView
        playerView?.player = exoPlayer

    }


    fun release() {

        exoPlayer?.playWhenReady = false
        // The player is paused and reset before release, and the view is unlinked so it no longer
        // points at the released player.
        exoPlayer?.stop(true)
        exoPlayer?.release()
        exoPlayer = null
        playerView?.player = null
        playerView = null
    }


    fun switchPlayerView(newPlayerView: PlayerView, attach: Boolean) {

        // With attach true, the held view is cleared and newPlayerView gets the player; with
        // false, the player goes back to the held view. The playerView field itself is never
        // reassigned.
        playerView?.player = if (attach) null else exoPlayer
        newPlayerView.player = if (attach) exoPlayer else null
    }



}
