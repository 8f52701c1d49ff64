/*
 * Answers every native-invoke callback from IjkMediaPlayer with true and does nothing else.
 */
package com.renmera.sns.view.video

import android.os.Bundle
import tv.danmaku.ijk.media.player.IjkMediaPlayer

internal class NativeInvokeListener : IjkMediaPlayer.OnNativeInvokeListener {
    override fun onNativeInvoke(what: Int, args: Bundle): Boolean {
        return true
    }
}
