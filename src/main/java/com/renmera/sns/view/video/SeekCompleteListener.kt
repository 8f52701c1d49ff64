/*
 * Receives ijk seek-complete callbacks and takes no action on them.
 */
package com.renmera.sns.view.video

import tv.danmaku.ijk.media.player.IMediaPlayer

internal class SeekCompleteListener : IMediaPlayer.OnSeekCompleteListener {
    override fun onSeekComplete(iMediaPlayer: IMediaPlayer?) {
    }
}
