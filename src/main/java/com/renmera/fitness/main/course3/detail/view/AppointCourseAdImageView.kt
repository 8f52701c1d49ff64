/*
 * Slides the image sideways by 100dp to hide it and back to rest to show it, with a 200 ms eased
 * animation on translationX. show() and hide() do not animate directly: each cancels the other's
 * pending runnable, does nothing if the view is already in the requested state, and posts its
 * runnable to the view's handler. The post is delayed by one animation duration while an animation
 * is running. isHide and isAnimRunning are shared by both paths, and destroy() drops whatever is
 * still queued.
 */
package com.renmera.fitness.main.course3.detail.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.renmera.sdk.common.utils.DensityUtils

class AppointCourseAdImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    /**
     * Hidden offset in pixels; a positive translationX moves the view right, so hiding pushes it
     * this far toward the right edge.
     */
    private val moveDistance: Float = DensityUtils.dip2px(100).toFloat()
    private val animDuration: Long  = 200
    private var isAnimRunning = false
    private var isHide = false

    fun show() {
        // Cancelling a queued hide makes the latest call win, so show() then hide() in quick
        // succession ends hidden and hide() then show() ends shown.
        handler.removeCallbacks(mHideRunnable)
        if (!isHide) {
            return
        }
        // Let a running animation finish before starting the next one
        if (isAnimRunning) {
            handler.postDelayed(mShowRunnable, animDuration)
        } else {
            handler.post(mShowRunnable)
        }
    }

    fun hide() {
        handler.removeCallbacks(mShowRunnable)
        if (isHide) {
            return
        }
        if (isAnimRunning) {
            handler.postDelayed(mHideRunnable, animDuration)
        } else {
            handler.post(mHideRunnable)
        }
    }

    /**
     * Only removes queued runnables; an animator that has already started keeps running to its
     * end.
     */
    fun destroy() {
        handler.removeCallbacks(mShowRunnable)
        handler.removeCallbacks(mHideRunnable)
    }

    private val mShowRunnable = Runnable {
        moveToLeft()
    }

    private val mHideRunnable = Runnable {
        moveToRight()
    }

    private fun moveToLeft(){
        // Both flags change when the animation starts rather than when it ends, so a call made
        // mid-slide already sees the new state.
        isAnimRunning = true
        isHide = false
        // Runs from the hidden offset back to 0, the view's laid-out position.
        val animator = ObjectAnimator.ofFloat(this, "translationX", moveDistance, 0f)
        animator.duration = animDuration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimRunning = false
            }
        })
        animator.start()
    }

    private fun moveToRight(){
        isAnimRunning = true
        isHide = true
        val animator = ObjectAnimator.ofFloat(this, "translationX", 0f, moveDistance)
        animator.duration = animDuration
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.addListener(object: AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                isAnimRunning = false
            }
        })
        animator.start()
    }
}
