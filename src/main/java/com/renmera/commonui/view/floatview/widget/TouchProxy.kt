package com.renmera.commonui.view.floatview.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Turns the touches on a float into drag steps for its [Callback]: a press, then, once the finger
 * has moved past the touch slop, each move as the distance since the last one, then the release. A
 * press and release without a drag is a click on the view.
 */
class TouchProxy(private val callback: Callback) {

    interface Callback {
        /** [x] and [y] are the moves since the last call; [xAtDown] and [yAtDown] where the press began. */
        fun onMove(xAtDown: Int, yAtDown: Int, x: Int, y: Int)

        fun onUp(x: Int, y: Int)

        fun onDown(x: Int, y: Int)
    }

    private var downX = 0
    private var downY = 0
    private var lastX = 0
    private var lastY = 0
    private var dragging = false

    fun onTouchEvent(v: View, event: MotionEvent): Boolean {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                lastX = x
                lastY = y
                dragging = false
                callback.onDown(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                    dragging = Math.abs(x - downX) > slop || Math.abs(y - downY) > slop
                }
                if (dragging) {
                    callback.onMove(downX, downY, x - lastX, y - lastY)
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    callback.onUp(x, y)
                } else {
                    v.performClick()
                }
                dragging = false
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    callback.onUp(x, y)
                }
                dragging = false
            }
        }
        return true
    }
}
