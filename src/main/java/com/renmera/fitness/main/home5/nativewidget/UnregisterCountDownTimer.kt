/*
 * Runs the deregistration banner's countdown. Each tick reformats the time left and rebinds the
 * view only when the text changes, and finishing hides the banner.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.os.CountDownTimer
import com.renmera.login.utils.TimeFormatter

class UnregisterCountDownTimer(val view: HomeUnregisterView, val realLeft: Long, millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        view.isShow = false
        view.bindContent()
    }

    override fun onTick(millisUntilFinished: Long) {
        val content: String = TimeFormatter.updateText("", millisUntilFinished, "后生效")

        if (view.content != content) {
            view.content = content
            view.bindContent()
        }
    }

}
