/*
 * Shows the account cancellation notice and switches between two bottom states driven by isActive.
 * While active, an agreement checkbox gates the button that opens
 * AccountSecureInputCaptureActivity. Once the server reports a pending cancellation with status
 * "1", that area is hidden and a countdown plus a revoke button appear. Each onResume re-queries
 * the cancellation info, so returning from the captcha screen refreshes the state. Revoking goes
 * through a confirm dialog and then userCancelRevoke, which resets isActive, stops the timer and
 * redraws the bottom.
 */
package com.renmera.login.secure

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.common.business.base.BaseActivity
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogConfirmListener
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.login.R
import com.renmera.login.api.LoginApi
import com.renmera.login.model.LoginModels
import com.renmera.login.model.bean.CancelRevokeResult
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.login.utils.TimeFormatter
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils

/**
 * 功能描述：账户信息提示界面
 */
@Route(path = "/login/unregister")
class AccountSecureMessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account_secure_message)
        // Reads the layout's agreement text once so the spans can be laid on a copy. The view's
        // text is then replaced with that spanned copy.
        val text: CharSequence? = findViewById<TextView>(R.id.login_account_secure_agreement_txt).text
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).movementMethod = LinkMovementMethod.getInstance()
        val s = SpannableString(text)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                UrlRouter(this@AccountSecureMessageActivity).router("https://h5.fitness.example/render/prod/d/h/xulx6hs/vZRYPVaAwv.html")
            }
        }
        // Characters 6 up to 16 (end exclusive) become the clickable link. The layout text must be
        // at least 16 characters long, or setSpan throws.
        s.setSpan(clickableSpan, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underlineSpan: UnderlineSpan = object : UnderlineSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_main)
                ds.isUnderlineText = false
            }
        }
        // A second span over the same range recolors the link with color_main and turns the
        // underline off, overriding the default link look.
        s.setSpan(underlineSpan, 6, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // 设置文本
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).text = s
        findViewById<TextView>(R.id.login_account_secure_agreement_txt).isSelected = true
        // The button starts disabled: it shows grey and only toasts until the checkbox is ticked.
        // The listener then flips it on each check change.
        btnSetState(false)
        val loginPhone: CheckBox = findViewById(R.id.login_exit_phone_check_box)
        loginPhone.setOnCheckedChangeListener { buttonView, isChecked ->
            btnSetState(isChecked)
        }
        initBottom()
        // The activity itself handles clicks for these two views, which are routed through onClick
        // below.
        findViewById<CustomTextView>(R.id.login_account_secure_resume).setOnClickListener(this)
        findViewById<CustomTextView>(R.id.login_account_secure_cancel).setOnClickListener(this)
    }

    /**
     * Enabling rebinds the button's click to open the captcha screen and paints it red. Disabling
     * paints it grey and swaps in the toast-only listener, so the button is not left clickable
     * after unchecking.
     */
    private fun btnSetState(isCanClick: Boolean) {
        if (isCanClick) {
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setOnClickListener {
                val intent = Intent()
                intent.setClass(this@AccountSecureMessageActivity, AccountSecureInputCaptureActivity::class.java)
                startActivity(intent)
            }
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setSolidColor(resources.getColor(R.color.text_color_red))
        } else {
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setSolidColor(resources.getColor(R.color.line_grey))
            findViewById<CustomTextView>(R.id.login_account_secure_btn).setOnClickListener(UnreadAgreementClickListener)
        }
    }

    /**
     * A stateless singleton that only shows a reminder toast, so one instance serves every
     * disabled state.
     */
    private object UnreadAgreementClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            ToastUtils.showLong("请先阅读并同意《示例用户隐私政策》")
        }
    }

    /**
     * Calls super first, then handles only the cancel id (close) and the resume id (revoke
     * dialog). Any other id does nothing more here.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id == R.id.login_account_secure_cancel) {
            finish()
        } else if (id == R.id.login_account_secure_resume) {
            resumeAccountDialog()

        }
    }

    private fun resumeAccountDialog() {
        // The dialog is shown before its content and confirm listener are set. Confirming starts
        // the revoke request.
        val commonDialog: CommonDialog = CommonDialog(this, 0)
        commonDialog.show()
        commonDialog.setContent("确认要撤销申请吗？")
        commonDialog.setConfirmListener(object : DialogConfirmListener {
            override fun onDialogConfirmClick(v: View?, dialog: CommonDialog?) {
                userCancelRevoke()
            }
        })
    }

    private fun userCancelRevoke() {
        pend(LoginApi.userCancelRevoke(object : ApiCallback<CancelRevokeResult>() {
            override fun onSuccess(response: CancelRevokeResult?) {
                // The revoke counts as done only when data.result is the string "true". Anything
                // else, including a null response, toasts the response message.
                if ("true" == response?.data?.result) {
                    isActive = true
                    // Cancels and clears the countdown so that, after a revoke, it cannot keep
                    // updating the hidden time view or post its finish event.
                    this@AccountSecureMessageActivity.countDownTimer?.cancel()
                    this@AccountSecureMessageActivity.countDownTimer = null
                    initBottom()
                    ToastUtils.showShort("撤销成功")
                    EventBusManager.getInstance().post(LoginModels())
                } else {
                    ToastUtils.showShort(response?.msg)
                }
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                ToastUtils.showShort(netModel?.msg)
            }
        }))
    }

    /**
     * When true, no cancellation is pending and the agreement and button area shows. initBottom
     * reads this flag to pick the visible group.
     */
    private var isActive: Boolean = true

    /**
     * Querying on every resume refreshes the state after returning from the captcha screen or from
     * the background.
     */
    override fun onResume() {
        super.onResume()
        queryInfo()
    }

    private fun queryInfo() {
        pend(LoginApi.queryUserCancelInfo(object : ApiCallback<UnRegisterInfo>() {
            override fun onSuccess(response: UnRegisterInfo?) {
                // Only status "1" switches to the pending state. Any other status, or a failed
                // request, leaves the current state as it is.
                if ("1" == response?.data?.status) {
                    isActive = false
                    initBottom()
                    // A missing cancelLeftTime becomes 0, which starts a timer that finishes at
                    // once, hiding the time line and posting the event.
                    startTimer(response?.data?.cancelLeftTime ?: 0)
                }
            }
        }))
    }

    private var countDownTimer: CountDownTimer? = null
    /**
     * The time is in milliseconds and ticks every 1000 ms. For example, 90000 gives about 90
     * updates of the text before onFinish runs.
     */
    private fun startTimer(time: Long) {
        // Any previous timer is stopped first, since each resume with a pending status starts a
        // new one.
        countDownTimer?.cancel()
        countDownTimer = null
        // This local val shadows the field. start() returns the same timer, which is stored in the
        // field at the end.
        val countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.login_account_secure_time).text =
                    TimeFormatter.updateText("账号注销申请将在", millisUntilFinished, "后生效")
            }

            // On finish the time line is hidden and a LoginModels event is posted. isActive and
            // the revoke button stay as they are.
            override fun onFinish() {
                findViewById<TextView>(R.id.login_account_secure_time).visibility = View.GONE
                EventBusManager.getInstance().post(LoginModels())
            }
        }.start()
        this.countDownTimer = countDownTimer
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps the timer from updating views of a destroyed activity.
        countDownTimer?.cancel()
    }

    /**
     * Shows exactly one of two groups: the normal bottom area, checkbox and agreement text when
     * active, or the revoke button and countdown text when pending.
     */
    private fun initBottom() {
        if (isActive) {
            findViewById<LinearLayout>(R.id.login_account_bottom_normarl).visibility = View.VISIBLE
            findViewById<CheckBox>(R.id.login_exit_phone_check_box).visibility = View.VISIBLE
            findViewById<TextView>(R.id.login_account_secure_agreement_txt).visibility = View.VISIBLE

            findViewById<CustomTextView>(R.id.login_account_secure_resume).visibility = View.GONE
            findViewById<TextView>(R.id.login_account_secure_time).visibility = View.GONE
        } else {

            findViewById<LinearLayout>(R.id.login_account_bottom_normarl).visibility = View.GONE
            findViewById<CheckBox>(R.id.login_exit_phone_check_box).visibility = View.GONE
            findViewById<TextView>(R.id.login_account_secure_agreement_txt).visibility = View.GONE

            findViewById<CustomTextView>(R.id.login_account_secure_resume).visibility = View.VISIBLE
            findViewById<TextView>(R.id.login_account_secure_time).visibility = View.VISIBLE
        }
    }
}
