/*
 * Shows a banner while an account cancellation is pending, with a countdown to when it takes
 * effect and a way to revoke it. setData works out the time left from the server data and stores
 * an absolute deadline in endAt. It then starts a one-second CountDownTimer whose ticks refresh
 * the text through bindContent. bindContent alone maps isShow to visibility and wires the child
 * views. Detaching cancels the timer and any calls registered through pend, and reattaching
 * rebuilds the timer from endAt.
 */
package com.renmera.fitness.main.home6.nativewidget

import android.content.Context
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.dialog.CommonDialog
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.login.api.LoginApi
import com.renmera.login.model.bean.CancelRevokeResult
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.login.utils.TimeFormatter as CancelTimeUtils
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import okhttp3.Call

class HomeUnregisterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Only flag bindContent reads to choose between VISIBLE and GONE, so every hide or show path
     * sets it first.
     */
    var isShow = false
    var timer: CountDownTimer? = null
    var content = ""
    /**
     * Last cancelLeftTime received, used only to skip a repeated setData with the same value while
     * the banner is showing.
     */
    var lastTime: Long = 0
    /**
     * Absolute local-clock deadline, kept so a timer dropped on detach can be rebuilt for the
     * remaining time.
     */
    private var endAt: Long = 0

    var tvLink: TextView? = null
    var ivClose: ImageView? = null
    var tvCancel: CustomTextView? = null
    var tvTime: TextView? = null

    /**
     * 当前view的所有请求队列
     */
    var callSet = HashSet<Call>()

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_homefragment_bottom_unrigster, this)
    }

    fun setData(data: UnRegisterInfo) {
        val info = data.data
        if (info == null || info.cancelLeftTime == 0L) {
            isShow = false
            timer?.cancel()
            bindContent()
            return
        }
        // The local time elapsed since info.currentTime is taken off the server's remaining time;
        // e.g. cancelLeftTime 60000 and 1000 ms elapsed gives temp 59000.
        val now = System.currentTimeMillis() - info.currentTime
        val temp = info.cancelLeftTime - now
        if (temp <= 0) {
            isShow = false
            timer?.cancel()
            bindContent()
            return
        }
        // Keeps a running countdown from restarting when the same data arrives again.
        if (isShow && lastTime == info.cancelLeftTime) {
            return
        }
        timer?.cancel()
        isShow = true
        lastTime = info.cancelLeftTime
        endAt = System.currentTimeMillis() + temp
        // Initial text uses the server's remaining time; the timer's ticks replace it with the
        // live value.
        content = CancelTimeUtils.updateText("", info.cancelLeftTime, "后生效")
        bindContent()
        timer = createTimer(temp)
        timer?.start()
    }

    /**
     * Ticks every 1000 ms for millis, and rebinds only when the formatted text changes, so
     * unchanged seconds cost no view work.
     */
    private fun createTimer(millis: Long): CountDownTimer {
        return object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                val temp = CancelTimeUtils.updateText("", millisUntilFinished, "后生效")
                if (content != temp) {
                    content = temp
                    bindContent()
                }
            }

            override fun onFinish() {
                isShow = false
                bindContent()
            }
        }
    }

    /**
     * Child views and listeners are looked up and set again on every visible bind, so any state
     * change can simply call this again.
     */
    private fun bindContent() {
        if (isShow) {
            visibility = View.VISIBLE
            tvCancel = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_cancel)
            ivClose = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_close)
            tvTime = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_time)
            tvLink = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_link)
            val str = "查看账号注销风险"
            val string = SpannableString(str)
            val underlineSpan = UnderlineSpan()
            string.setSpan(underlineSpan, 0, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvLink!!.text = string
            tvLink!!.setOnClickListener {
                ARouter.getInstance().build("/login/unregister")
                    .navigation()
                bindContent()
            }

            tvCancel!!.setOnClickListener {
                showDialog()
            }
            // The timer keeps running after close, but its later ticks leave the view hidden
            // because bindContent checks isShow.
            ivClose!!.setOnClickListener {
                isShow = false
                bindContent()
            }
            tvTime!!.text = content
        } else {
            visibility = View.GONE
        }
    }

    private fun showDialog() {
        val dialog = CommonDialog(context, 0)
        dialog.show()
        dialog.setContent("确认要撤销申请吗？")
        dialog.setConfirmListener { _, _ ->
            cancel()
        }
    }


    /**
     * The request is registered through pend so detaching can cancel it. Only a data.result equal
     * to "true" counts as revoked; any other answer shows the server's msg.
     */
    private fun cancel() {
        pend(LoginApi.userCancelRevoke(object : ApiCallback<CancelRevokeResult>() {
            override fun onSuccess(response: CancelRevokeResult) {
                if (response.data != null && "true".equals(response.data?.result)) {
                    ToastUtils.showShort("撤销成功")
                    isShow = false
                    bindContent()
                } else {
                    ToastUtils.showShort(response.msg)
                }
            }
        }))
    }

    /**
     * A countdown stopped on detach starts again for the time left to the same deadline.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isShow && timer == null) {
            val left = endAt - System.currentTimeMillis()
            // If the deadline passed while detached, the banner is hidden instead of restarting.
            if (left > 0) {
                timer = createTimer(left)
                timer?.start()
            } else {
                isShow = false
                bindContent()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
        // Setting timer to null is what lets onAttachedToWindow detect that a restart is needed.
        timer = null
        if (callSet.size > 0) {
            for (call in callSet) {
                // Only calls that report isExecuted are cancelled.
                if (call.isExecuted) {
                    call.cancel()
                }
            }
        }
    }

    /**
     * Null calls are ignored, so callers can pass a request result directly.
     */
    fun pend(call: Call?) {
        if (call != null) {
            callSet.add(call)
        }
    }
}
