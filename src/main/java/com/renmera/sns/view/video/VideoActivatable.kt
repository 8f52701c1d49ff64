/*
 * Contract for list cells that start, stop and report playback and expose their owning view group.
 */
package com.renmera.sns.view.video

import android.view.ViewGroup

interface VideoActivatable {

    fun onActive()
    fun inActive()
    fun isPlaying(): Boolean
    public fun  getOwner(): ViewGroup?
}
