/*
 * Animator listener that wraps an animation in a ViewPager2 fake drag, beginning the drag on start
 * and ending it on end.
 */
package com.renmera.template.viewfactory.widget.swiper

import android.animation.Animator
import androidx.viewpager2.widget.ViewPager2

class FakeDragAnimatorListener(private val pager: ViewPager2) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        pager.beginFakeDrag()
    }

    override fun onAnimationEnd(animation: Animator) {
        pager.endFakeDrag()
    }

    /**
     * Nothing is done here, because Animator.cancel also calls onAnimationEnd, which ends the
     * drag.
     */
    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }


}
