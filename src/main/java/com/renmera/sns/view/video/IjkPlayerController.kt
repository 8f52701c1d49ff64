/*
 * Builds an IjkMediaPlayer and a TextureView inflated from the SDK's application context; the
 * constructor does not connect them, and release frees the player and drops both references.
 */
package com.renmera.sns.view.video

import android.view.LayoutInflater
import android.view.TextureView
import com.renmera.circle.R
import com.renmera.sdk.common.config.SdkConfig
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class IjkPlayerController {


    var playerView: TextureView? = null
    var ijkMediaPlayer: IjkMediaPlayer? = null
    var playUrl: String? = null


    init {

        val application =   SdkConfig.getApplicationContext()

        playerView = LayoutInflater.from(application).inflate(R.layout.circle_layout_ijk_player_view, null, false) as TextureView
        ijkMediaPlayer = IjkMediaPlayer()

    }


    fun release() {

        // The display is detached before the player is stopped and released.
        ijkMediaPlayer?.setDisplay(null)
        ijkMediaPlayer?.stop()
        ijkMediaPlayer?.release()
        ijkMediaPlayer = null
        playerView = null
    }



}
