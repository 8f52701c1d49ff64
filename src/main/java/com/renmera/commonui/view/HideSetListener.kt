/*
 * When the animation it listens to ends, this starts the given hide set, so the two animations run
 * back to back.
 */
package com.renmera.commonui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet

class HideSetListener(private val hideSet: AnimatorSet) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        hideSet.start()
    }
}
