/*
 * Shows a phone verification panel with the user's account, a send button wired by the caller, and
 * a code input whose completed text goes to the callback set with setInputReceiverCb. Once a code
 * is sent, preCountdown disables the button. startCountDown then runs a once-per-second chain on a
 * main-looper handler that updates the button label until the button is re-enabled. Every tick
 * carries the what value R.id.input_code, so dismissDialog and detaching from the window can
 * cancel pending ticks by that id. The close icon finishes the hosting Activity.
 */
package com.renmera.commonui.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.renmera.commonui.R
import com.renmera.commonui.input.InputCodeView

class RiskControlPhoneVerifyView : LinearLayout, InputCodeView.OnCodeFinishListener {

    private lateinit var ivClose: ImageView
    private lateinit var tvAccount: TextView
    private lateinit var inputCode: InputCodeView
    private lateinit var tvHint: TextView
    private lateinit var btnSend: Button

    private val countHandler = Handler(Looper.getMainLooper())
    /**
     * This is lateinit, so onComplete throws if a code is completed before setInputReceiverCb has
     * been called.
     */
    private lateinit var inputReceiverCb: (String) -> Unit

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.commonui_ui_risk_control_phone_verify, this)
        findViewById<InputCodeView>(R.id.input_code).setSquareGreyBackground()
        ivClose = findViewById(R.id.iv_close)
        tvAccount = findViewById(R.id.tv_phone)
        inputCode = findViewById(R.id.input_code)
        tvHint = findViewById(R.id.tv_hint)
        btnSend = findViewById(R.id.btn_send)
        // The cast assumes the view was created with an Activity context; with any other context,
        // the click throws ClassCastException.
        ivClose.setOnClickListener { (context as Activity).finish() }
        inputCode.setOnCodeFinishListener(this)
        // 消费点击事件
        this.setOnClickListener { }
        countHandler.removeMessages(R.id.input_code)
    }

    fun initAccount(account: String) {
        tvAccount.text = "当前账号 $account"
    }

    fun setSendBtnOnClickListener(listener: View.OnClickListener) {
        btnSend.setOnClickListener(listener)
    }

    /**
     * Call this after a code is sent and before startCountDown; only the countdown's final tick
     * re-enables the button.
     */
    fun preCountdown() {
        inputCode.visibility = VISIBLE
        btnSend.isEnabled = false
        btnSend.setBackgroundResource(R.drawable.bg_phone_verify_btn_disable)
        btnSend.setTextColor(context.resources.getColor(R.color.FFBBBBBB))

        tvHint.text = "已发送，请留意语音电话"
        tvHint.setTextColor(context.resources.getColor(R.color.FFFF6040))
    }

    fun setInputReceiverCb(cb: (String) -> Unit) {
        this.inputReceiverCb = cb
    }

    override fun onComplete(content: String?) {
        if (content != null) {
            inputReceiverCb.invoke(content)
        }
    }

    fun startCountDown(countdown: Int) {
        startCountdownInner(countdown)
    }

    private fun startCountdownInner(countdown: Int) {
        btnSend.text = "重新发送 ($countdown)"
        // Each tick reschedules itself with countdown - 1. For example, startCountDown(3) shows 3,
        // 2 and 1 at one-second steps, and one second after showing 1 it restores the enabled
        // button with plain text.
        val message = Message.obtain(countHandler, Runnable {
            val i = countdown - 1
            if (i > 0) {
                startCountdownInner(i)
            } else {
                btnSend.isEnabled = true
                btnSend.text = "重新发送"
                btnSend.setBackgroundResource(R.drawable.bg_phone_verify_btn_enable)
                btnSend.setTextColor(context.resources.getColor(R.color.white))
            }
        })
        // This tag lets removeMessages(R.id.input_code) find and cancel the pending tick.
        message.what = R.id.input_code
        // handler is View.getHandler(), which is non-null only while the view is attached to a
        // window. A detached view therefore schedules no tick, even though countHandler is what
        // sends it.
        if (handler != null) {
            countHandler.sendMessageDelayed(message, 1000L)
        }
    }

    fun dismissDialog() {
        if (parent != null) {
            (parent as ViewGroup).removeView(this@RiskControlPhoneVerifyView)
        }
        // Removing the pending tick ends the chain, because each tick is what schedules the next
        // one.
        countHandler.removeMessages(R.id.input_code)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pending ticks are also removed here, so a tick does not update a view that was removed
        // in some other way.
        countHandler.removeMessages(R.id.input_code)
    }

}
