/*
 * Handles the ijk player's prepared callback with an empty body.
 */
package com.renmera.sns.view.video

import tv.danmaku.ijk.media.player.IMediaPlayer

internal class PreparedListener : IMediaPlayer.OnPreparedListener {
    override fun onPrepared(iMediaPlayer: IMediaPlayer?) {}
}
