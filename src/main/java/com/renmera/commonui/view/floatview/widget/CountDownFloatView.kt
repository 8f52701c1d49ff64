/*
 * Runs a countdown for a floating view and removes the view from FloatView when the countdown
 * finishes. The total comes from the subclass's onTimeSet() during construction, and each tick is
 * reported through onTimeTick(). onCreate only builds the timer and does not start it. onResume
 * resumes it from the last remembered seconds, while onPause and onDestroy cancel it. reset()
 * cancels and restarts it. mCurrentTimeInSeconds is the one state shared by the ticks and resume,
 * so a pause followed by a resume continues from the last reported second.
 */
package com.renmera.commonui.view.floatview.widget

import android.content.Context
import android.widget.FrameLayout
import com.renmera.commonui.view.floatview.FloatView
import com.renmera.commonui.view.floatview.util.CountDownTimer2
import com.renmera.commonui.view.floatview.util.FloatLogger

/**
 * description ： 带倒计时的悬浮窗
 */
abstract class CountDownFloatView : AbsFloatView() {

    private var countDownTimer: CountDownTimer2? = null
    /**
     * Seconds left as of the last tick; starts at the onTimeSet() total and is the value onResume
     * restarts from.
     */
    var mCurrentTimeInSeconds: Long = 0

    init {
        mCurrentTimeInSeconds = onTimeSet()
    }

    override fun onViewCreated(rootView: FrameLayout) {

    }

    override fun onCreate(context: Context) {
        val timeInSeconds = mCurrentTimeInSeconds
        FloatLogger.logE("LKAbsCountDownFloatView", activity.toString() + "  " + this + "===>timeInSeconds=" + timeInSeconds)
        // The duration is converted to milliseconds with a one-second interval, so onTimeSet()
        // returning 10 gives 10000 ms and ticks about once a second.
        countDownTimer = object : CountDownTimer2(timeInSeconds * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the value: 9500 ms left is stored and reported as 9
                // seconds.
                mCurrentTimeInSeconds = millisUntilFinished / 1000
                onTimeTick(mCurrentTimeInSeconds)
            }

            override fun onFinish() {
                // The label is needed because a plain this here would be the timer object, not the
                // view.
                FloatLogger.logE("LKAbsCountDownFloatView", activity.toString() + "  " + this@CountDownFloatView + " onFinish")
                // 时间到了就移除自己
                FloatView.removeFloating(this@CountDownFloatView)
            }
        }
    }

    override fun onPause() {
        FloatLogger.logE("LKAbsCountDownFloatView", activity.toString() + "  " + this + " onPause 取消悬浮窗计时")
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        FloatLogger.logE("LKAbsCountDownFloatView", activity.toString() + "  " + this + " onResume 开始悬浮窗计时，时间=" + mCurrentTimeInSeconds)
        if (countDownTimer != null) {
            // Only whole seconds survive a pause: if the last tick stored 9, the timer resumes
            // with 9000 ms even if more time was actually left.
            countDownTimer!!.resume(mCurrentTimeInSeconds * 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }

    /**
     * The timer is cancelled before being started so a restart begins from a stopped timer. Before
     * onCreate, countDownTimer is null and nothing happens.
     */
    private fun startCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        if (countDownTimer != null) {
            countDownTimer!!.start()
        }
    }

    /**
     * Before onCreate has built the timer, this call only logs.
     */
    open fun reset() {
        FloatLogger.logE("LKAbsCountDownFloatView", activity.toString() + "  " + this + " reset")
        startCountDown()
    }

    // 需要设置总倒计时
    abstract fun onTimeSet(): Long

    // 每秒都回调
    abstract fun onTimeTick(seconds: Long)

}
