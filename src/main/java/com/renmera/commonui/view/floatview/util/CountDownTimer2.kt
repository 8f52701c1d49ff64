package com.renmera.commonui.view.floatview.util

import android.os.CountDownTimer

/**
 * A countdown that can be paused ([cancel]), continued ([resume]) from the time left or
 * restarted ([start]); it ticks every interval until [onFinish]. The time given to the
 * constructor is the full countdown.
 */
abstract class CountDownTimer2(private val millisInFuture: Long, private val countDownInterval: Long) {

    private var timer: CountDownTimer? = null

    abstract fun onTick(millisUntilFinished: Long)

    abstract fun onFinish()

    /** Counts down the given time from now on, in place of any countdown running. */
    fun resume(millisLeft: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(millisLeft, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) = this@CountDownTimer2.onTick(millisUntilFinished)
            override fun onFinish() = this@CountDownTimer2.onFinish()
        }.start()
    }

    /** Counts down the full time from now on. */
    fun start() {
        resume(millisInFuture)
    }

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
