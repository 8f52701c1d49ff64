/*
 * Slide-to-unlock panel that keeps its content scrolled out of view while locked and lets a
 * rightward drag pull it back in. onTouch feeds every event to a GestureDetector. Its onScroll
 * makes the content follow the finger, and onFling handles quick swipes. Crossing a distance
 * threshold posts setUnlock, while lifting the finger when still locked posts setLock to spring
 * back. Both setters animate scrollX, lock to the view width and unlock to 0, and report only real
 * status changes to statusChangeCallback.
 */
package com.renmera.business.runTrack

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import com.renmera.sdk.common.utils.DensityUtils

class RightSlideUnlockLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), GestureDetector.OnGestureListener,
    View.OnTouchListener {
    /**
     * Raw pixels of rightward travel before the content starts following the finger.
     */
    private val FLING_MIN_SCROLL_DISTANCE = 50
    private val FLING_MIN_CHANGE_STATUS_DISTANCE = DensityUtils.dip2px(100)
    private val UNLOCK_OFFSET_MIN = DensityUtils.dip2px(240)
    /**
     * Starts locked; only setLock and setUnlock change it.
     */
    private var lockStatus = STATUS_LOCK
    private val gestureDetector: GestureDetector
    /**
     * Measured width, used as the locked scroll offset; 0 until the first onSizeChanged.
     */
    private var width = 0
    var statusChangeCallback: StatusChangeCallback? = null

    init {
        gestureDetector = GestureDetector(context, this)
        setOnTouchListener(this)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
    }

    /**
     * Notifies with true only on a real change but always animates, so it also serves as the
     * spring-back after an incomplete drag.
     */
    fun setLock() {
        if (lockStatus != STATUS_LOCK) {
            lockStatus = STATUS_LOCK
            statusChangeCallback?.onStatusChange(true)
        }
        translateX(width)

    }

    fun setUnlock() {
        if (lockStatus != STATUS_UNLOCK) {
            lockStatus = STATUS_UNLOCK
            statusChangeCallback?.onStatusChange(false)
        }

        translateX(0)
    }

    /**
     * Animates from the current scrollX over 200 ms, so a release mid-drag springs back from where
     * the finger left the content.
     */
    private fun translateX(offset: Int) {
        val scrollAnimator: ValueAnimator = ObjectAnimator.ofInt(scrollX, offset)
        scrollAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                val valueX = animation.animatedValue as Int
                scrollTo(valueX, 0)
            }
        })
        scrollAnimator.duration = 200
        scrollAnimator.start()
    }


    /**
     * 单击 - touch down
     *
     * @param e ev
     * @return true 执行/false 不执行
     */
    override fun onDown(e: MotionEvent): Boolean {
        // onTouch consumes every event, so the detector still receives the rest of the gesture
        // even though this returns false.
        return false
    }

    /**
     * 拖动 超过touch down判断的大小距离触发，一直触发直到touch up
     *
     * @param e1        点击的touch down事件
     * @param e2        当前的touch in事件
     * @param distanceX x变化距离
     * @param distanceY y变化距离
     */
    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {

        // Once unlocked, drags are ignored and the content stays in place.
        if (lockStatus == STATUS_UNLOCK) return false
        if (e2.getX() - e1.getX() > FLING_MIN_SCROLL_DISTANCE) {
            // The scroll offset shrinks as the finger moves right: with width 1080 and 300 px of
            // travel, scrollX becomes 780, showing 300 px of content at the left edge.
            scrollTo((width - e2.getX() + e1.getX()).toInt(), 0)
        }
        if (e2.getX() - e1.getX() > UNLOCK_OFFSET_MIN) {
            // May be posted several times during one drag; the status check in setUnlock keeps the
            // callback to a single call.
            post { setUnlock() }
        }
        return true
    }


    /**
     * 点击后延时一定时间，延时值 TAP_TIMEOUT, 触发此方法
     *
     * @param e ev
     */
    override fun onShowPress(e: MotionEvent) {

    }

    /**
     * 单击后up
     *
     * @param e ev
     * @return true 执行/false 不执行
     */
    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return false
    }

    /**
     * 长按
     *
     * @param e ev
     */
    override fun onLongPress(e: MotionEvent) {

    }

    /**
     * 快速拖动/滑动  需要给速度，可有-负值
     *
     * @param e1        点击的touch down事件
     * @param e2        当前的touch in事件
     * @param velocityX x变化速度
     * @param velocityY y变化速度
     * @return true 执行/false 不执行
     */
    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {


        if (lockStatus == STATUS_UNLOCK) return false
        if (e2.getX() - e1.getX() > FLING_MIN_SCROLL_DISTANCE) {
            scrollTo((width - e2.getX() + e1.getX()).toInt(), 0)
        }
        // A fling unlocks only past the longer distance threshold and above 8000 px/s of rightward
        // velocity; otherwise the setLock posted by onTouch springs the content back.
        if (e2.getX() - e1.getX() > FLING_MIN_CHANGE_STATUS_DISTANCE) {
            if (velocityX > 8000f) {
                // Queued after the setLock that onTouch posted for the same up event, so the
                // status ends unlocked.
                post { setUnlock() }
            }
        }
        return true
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        // 未解锁时抬起手指，回弹到锁定位置
        if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL)
            && lockStatus == STATUS_LOCK
        ) {
            // Posted before the detector sees the up event, so any unlock posted by onFling runs
            // after it.
            post { setLock() }
        }
        gestureDetector.onTouchEvent(event)
        // Consuming every event keeps the detector supplied with the whole gesture.
        return true
    }


    interface StatusChangeCallback {
        fun onStatusChange(isLock: Boolean)
    }

    companion object {
        const val STATUS_LOCK = 0
        const val STATUS_UNLOCK = 1
    }
}
