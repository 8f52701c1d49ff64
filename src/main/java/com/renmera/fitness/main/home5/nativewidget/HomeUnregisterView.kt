/*
 * Shows a bottom banner that counts down until an account deregistration takes effect, with
 * actions to view risks, revoke the request or dismiss the banner. setData turns the server's
 * remaining time into a local deadline, endAt. UnregisterCountDownTimer then ticks once a second,
 * updating content and calling bindContent, which shows or hides the view according to isShow. The
 * timer is dropped on detach and rebuilt from endAt on attach. Calls passed to pend are kept in
 * callSet for cancelling on detach.
 */
package com.renmera.fitness.main.home5.nativewidget

import android.content.Context
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.renmera.commonui.view.CustomTextView
import com.renmera.fitness.R
import com.renmera.login.api.LoginApi
import com.renmera.login.model.bean.CancelRevokeResult
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.login.utils.TimeFormatter
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils
import java.util.HashSet
import okhttp3.Call

class HomeUnregisterView : FrameLayout {
    var tvCancel: CustomTextView? = null
    var ivClose: ImageView? = null
    var tvTime: TextView? = null
    var tvLink: TextView? = null
    var isShow: Boolean = false

    /**
     * Holds the last cancelLeftTime that started a countdown. The same value while shown does not
     * restart the timer; a new value does.
     */
    var lastTime: Long = 0
    /**
     * This is an absolute wall-clock deadline, so a reattach can compute the time still left.
     */
    private var endAt: Long = 0
    var content: String = ""
    var timer: CountDownTimer? = null
    var callSet = HashSet<Call>()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fragment_homefragment_bottom_unrigster, this as ViewGroup)
    }

    fun setData(data: UnRegisterInfo) {
        // No data, or a cancelLeftTime of 0, means there is nothing to count down, so the banner
        // hides.
        if (data.data == null || data.data!!.cancelLeftTime == 0L) {
            isShow = false
            timer?.cancel()
            bindContent()
            return
        }
        // The server value is corrected for time elapsed since its currentTime. For example, 60000
        // ms left with currentTime 5000 ms before now gives 55000 ms.
        var realLeft = data.data!!.cancelLeftTime - (System.currentTimeMillis() - data.data!!.currentTime)
        if (realLeft <= 0) {
            isShow = false
            timer?.cancel()
            bindContent()
            return
        }
        // The countdown restarts only when the banner is hidden or the server's remaining time has
        // changed. Otherwise the running timer keeps going.
        if (!isShow || lastTime != data.data!!.cancelLeftTime) {
            timer?.cancel()
            isShow = true
            lastTime = data.data!!.cancelLeftTime
            endAt = System.currentTimeMillis() + realLeft
            // The first text is formatted from cancelLeftTime. Ticks then replace it with the
            // timer's own remaining time.
            content = TimeFormatter.updateText("", data.data!!.cancelLeftTime, "后生效")
            bindContent()
            // The timer ticks every 1000 ms for realLeft ms.
            timer = UnregisterCountDownTimer(this, realLeft, realLeft, 1000)
            timer?.start()
        }
    }

    /**
     * Views are looked up through rootView on every call, so the search covers the whole hierarchy
     * this view sits in. Listeners and the underlined text are also set again each time.
     */
    fun bindContent() {
        if (isShow) {
            visibility = VISIBLE
            tvCancel = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_cancel)
            ivClose = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_close)
            tvTime = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_time)
            tvLink = rootView.findViewById(R.id.homefragment_activity_bottom_unregister_link)

            val spString = SpannableString("查看账号注销风险")
            spString.setSpan(UnderlineSpan(), 0, spString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvLink!!.setText(spString)
            tvLink!!.setOnClickListener(
                    OnClickListener {
                        ARouter.getInstance().build("/login/unregister").navigation()
                        bindContent()
                    }
            )
            tvCancel!!.setOnClickListener(
                    OnClickListener {
                        showDialog()
                    }
            )
            ivClose!!.setOnClickListener(
                    OnClickListener {
                        // Dismissing only hides the banner and leaves the timer running. A later
                        // setData call shows it again, because isShow is false.
                        isShow = false
                        bindContent()
                    }
            )
            tvTime!!.setText(content)
        } else {
            visibility = GONE
        }
    }

    private fun showDialog() {
        // The revoke request is sent only after the dialog is confirmed.
        val dialog = CommonDialog(context, 0)
        dialog.show()
        dialog.setContent("确认要撤销申请吗？")
        dialog.setConfirmListener(object : DialogConfirmListener {
            override fun onDialogConfirmClick(view: View, dialog: CommonDialog) {
                cancel()
            }
        })
    }

    private fun cancel() {
        // Success requires data.result to equal the string "true". Any other reply shows the
        // server's msg as a toast and leaves the banner shown.
        pend(LoginApi.userCancelRevoke(object : ApiCallback<CancelRevokeResult>() {
            override fun onSuccess(jsonObject: CancelRevokeResult?) {
                if (jsonObject?.data == null || "true" != jsonObject?.data?.result) {
                    ToastUtils.showShort(jsonObject?.msg)
                    return
                }
                ToastUtils.showShort("撤销成功")
                isShow = false
                bindContent()
            }
        }));
    }

    /**
     * A countdown stopped on detach starts again for the time left to the same deadline.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only a countdown that was showing and lost its timer on detach is rebuilt. A deadline
        // that passed while detached hides the banner instead.
        if (isShow && timer == null) {
            val left = endAt - System.currentTimeMillis()
            if (left > 0) {
                timer = UnregisterCountDownTimer(this, left, left, 1000)
                timer?.start()
            } else {
                isShow = false
                bindContent()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The countdown stops while detached and starts again on the next attach.
        timer?.cancel()
        timer = null
        // Only calls reported as executed are cancelled.
        if (callSet.size > 0) {
            for (mCall in callSet) {
                if (mCall.isExecuted()) {
                    mCall.cancel()
                }
            }
        }
    }

    /**
     * Null calls are ignored.
     */
    fun pend(call: Call?) {
        if (call != null) {
            callSet.add(call)
        }
    }
}
