/*
 * Moves an ImageView to each animated PointF and turns it toward its direction of travel from the
 * previous frame's point.
 */
package com.renmera.commonui.view

import android.animation.ValueAnimator
import android.graphics.PointF
import android.widget.ImageView

class PathUpdateListener(private val iv: ImageView) : ValueAnimator.AnimatorUpdateListener {
    var lastX: Float? = null
    var lastY: Float? = null
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val newLocation = animation.animatedValue as PointF
        iv.x = newLocation.x
        iv.y = newLocation.y
        val lastX = this.lastX
        val lastY = this.lastY
        // The first frame has no previous point, so its rotation is not set.
        if (lastX != null && lastY != null) {
            val dx = newLocation.x - lastX
            val dy = newLocation.y - lastY
            // Straight up, dx 0 and dy -5, gives -90°, so the rotation becomes 0.
            val angle = Math.atan2(dy.toDouble(), dx.toDouble())
            // 注意，不加 90 度有向上的对齐，View 本身向上为 0 度。
            iv.rotation = Math.toDegrees(angle).toFloat() + 90
        }
        this.lastX = newLocation.x
        this.lastY = newLocation.y
    }
}
