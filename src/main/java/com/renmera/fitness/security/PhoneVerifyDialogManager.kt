/*
 * Shows a phone-verification overlay when a server-error API event carries data.phone. The overlay
 * is added straight into the decor view of the topmost usable activity, not in a separate dialog
 * window. From it the user can request a code through LoginApi.getCaptcha and enter it for
 * LoginApi.verifyVoiceCode. A 60-second resend cooldown is stored per phone in preferences, so
 * reopening the overlay resumes the countdown instead of restarting it. One overlay at a time is
 * tracked through a weak reference, which a new display, a close click or a successful
 * verification clears.
 */
package com.renmera.fitness.security

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.renmera.business.utils.KeyboardUtils
import com.renmera.commonui.dialog.RiskControlPhoneVerifyView
import com.renmera.fitness.wxapi.WXEntryActivity
import com.renmera.im.R
import com.renmera.login.api.LoginApi
import com.renmera.login.manager.LoginHelperActivity
import com.renmera.login.model.bizenum.CheckUserTypeEnum
import com.renmera.net.ApiCallback
import com.renmera.net.event.ApiCallbacks
import com.renmera.net.api.ApiResponse
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.lang.ref.WeakReference

object PhoneVerifyDialogManager {

    /**
     * Weak so the manager does not keep the view, and through it the activity, alive; once
     * collected, get() returns null and the old view is simply not dismissed.
     */
    private var riskControlDialogHolder: WeakReference<RiskControlPhoneVerifyView>? = null

    init {
        EventBusManager.getInstance().register(this)
    }

    /**
     * Forgets the tracked overlay before dismissing it, so a later display does not dismiss it
     * again, and hides the keyboard of the owning activity.
     */
    class PhoneDialogCloseClickListener(private val dialog: RiskControlPhoneVerifyView,
                                  private val owner: Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            com.bytedance.applog.tracker.Tracker.onClick(view)
            riskControlDialogHolder = null
            dialog.dismissDialog()
            com.renmera.business.utils.KeyboardUtils.hideSoftInput(owner)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * The send time is saved before the request, so the cooldown holds even if the request fails;
     * the full 60-second countdown starts only on a successful reply.
     */
    class PhoneSendCodeClickListener(private val phoneNum: String,
                               private val dialog: RiskControlPhoneVerifyView) : View.OnClickListener {
        override fun onClick(view: View) {
            com.bytedance.applog.tracker.Tracker.onClick(view)
            logLastSendVerifyTimeInMillions(phoneNum)
            dialog.preCountdown()
            LoginApi.getCaptcha(
                phoneNum,
                true,
                CheckUserTypeEnum.CHECK_NO.code,
                true,
                object : ApiCallback<CommonResponse>() {
                override fun onSuccess(t: CommonResponse) {
                    dialog.startCountDown(60)
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    /**
     * The overlay needs a non-finishing activity whose window can host it, found with the same
     * backward stack search as the graphic captcha.
     */
    fun bindAndShowWithActivity(phoneNum: String) {
        var current : Activity? = null

        // Topmost live activity that is neither the WeChat callback nor the login helper
        val listIterator: ListIterator<Activity> = AppManager.activityStack.listIterator(AppManager.activityStack.size)
        while (listIterator.hasPrevious()) {
            val activity = listIterator.previous()
            if (!activity.isFinishing && activity !is WXEntryActivity && activity !is LoginHelperActivity) {
                current = activity
                break
            }
        }

        if (current == null) {
            return
        }

        // 清理弹窗
        riskControlDialogHolder?.get()?.let {
            it.dismissDialog()
            riskControlDialogHolder = null
        }

        val owner = current
        // 创建弹窗
        val dialog = RiskControlPhoneVerifyView(owner)
        // 挂载弹窗视图
        val rootView = owner.window.decorView as ViewGroup
        rootView.addView(dialog)
        // 注入手机号
        dialog.initAccount(phoneNum)
        // 注册发送验证码事件
        dialog.setSendBtnOnClickListener(PhoneSendCodeClickListener(phoneNum, dialog))
        // 注册验证码验证后处理事件回调
        dialog.setInputReceiverCb {
            // Only success closes the overlay; on error it stays open so the user can enter the
            // code again.
            LoginApi.verifyVoiceCode(phoneNum, it, object : ApiCallback<String>() {
                override fun onSuccess(response: String) {
                    riskControlDialogHolder = null
                    dialog.dismissDialog()
                    KeyboardUtils.hideSoftInput(owner)
                }
            })
        }
        // Example: a code sent 25 s ago gives delta 25, so the countdown resumes at 35; integer
        // division truncates, so 59.9 s gives 59 and 1 second remains.
        val last = fetchLastSendVerifyTimeInMillions(phoneNum)
        val delta = (System.currentTimeMillis() - last) / 1000
        if (delta < 60) {
            dialog.preCountdown()
            dialog.startCountDown(60 - delta.toInt())
        }
        //点击关闭弹窗
        dialog.findViewById<View>(R.id.iv_close).setOnClickListener(PhoneDialogCloseClickListener(dialog, owner))
        // Stored last, after the view is fully wired, so the reference always points at the
        // overlay now on screen.
        riskControlDialogHolder = WeakReference(dialog)

    }

    /**
     * Keyed by phone so numbers keep separate cooldowns; UserVerifyDialogManager uses the same key
     * format, so both overlays share the cooldown for a given phone.
     */
    fun logLastSendVerifyTimeInMillions(phoneNum: String) {
        PreferenceHelper.getInstance().setLong("risk_control_verify_$phoneNum", System.currentTimeMillis())
    }

    private fun fetchLastSendVerifyTimeInMillions(phoneNum: String): Long {
        return PreferenceHelper.getInstance().getLong("risk_control_verify_$phoneNum")
    }


    /**
     * Only ServerErrorEvent is handled; a response with no data object or no phone returns without
     * showing anything.
     */
    @Subscribe
    fun onEvent(obj: Any) {
        if (obj is ApiCallbacks.ServerErrorEvent) {
            val apiResponse: ApiResponse = obj.getApiResponse()
            val jsonObject: JSONObject? = apiResponse.getData()

            val data = (jsonObject?.opt("data") as JSONObject?) ?: return
            val phone: String = data.opt("phone") as String? ?: return
            bindAndShowWithActivity(phone)
        }
    }

    // Referencing the object triggers its event bus registration
    fun voidCall() {}
}
