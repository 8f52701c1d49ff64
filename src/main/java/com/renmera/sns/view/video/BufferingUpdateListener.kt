/*
 * Receives buffering-progress callbacks from the ijk player and takes no action on them.
 */
package com.renmera.sns.view.video

import tv.danmaku.ijk.media.player.IMediaPlayer

internal class BufferingUpdateListener : IMediaPlayer.OnBufferingUpdateListener {
    override fun onBufferingUpdate(iMediaPlayer: IMediaPlayer?, percent: Int) {
    }
}
