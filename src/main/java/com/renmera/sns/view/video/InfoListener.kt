/*
 * Receives ijk player info events and returns false for each one, doing nothing else.
 */
package com.renmera.sns.view.video

import tv.danmaku.ijk.media.player.IMediaPlayer

internal class InfoListener : IMediaPlayer.OnInfoListener {
    override fun onInfo(iMediaPlayer: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }
}
