/*
 * Shows the same verification overlay for the signed-in user's phone whenever a ProgressEvent is
 * posted on the bus. Both sending and checking the code go through RiskControlApi, together with
 * the client IP and the device id. After a successful check it resumes the blocked action through
 * the weakly held iRiskControlResumeActionImpl if one is set. Otherwise the owning activity
 * resumes itself when it implements RiskControlCallback, or else it is finished. The per-phone
 * resend cooldown and its preference key match PhoneVerifyDialogManager.
 */
package com.renmera.fitness.security

import android.view.View
import android.view.ViewGroup
import com.common.business.api.RiskControlApi
import com.common.business.manager.UserInfoManager
import com.common.business.riskcontrol.RiskControlCallback
import com.renmera.business.utils.KeyboardUtils
import com.renmera.commonui.dialog.RiskControlPhoneVerifyView
import com.renmera.log.collector.NetworkInfoCollector
import com.renmera.net.ApiCallback
import com.renmera.net.event.ApiCallbacks
import com.renmera.net.model.CommonResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.device.DeviceUtils as DeviceIdHelper
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

object UserVerifyDialogManager {

    private var riskControlDialogHolder: WeakReference<RiskControlPhoneVerifyView>? = null
    /**
     * Set from outside to choose what resumes after verification; held weakly, so once its target
     * is collected the owning-activity fallback runs instead.
     */
    var iRiskControlResumeActionImpl: WeakReference<RiskControlCallback>? = null

    init {
        EventBusManager.getInstance().register(this)
    }

    class UserSendCodeClickListener(private val phoneNum: String,
                                    private val dialog: RiskControlPhoneVerifyView) : View.OnClickListener {
        override fun onClick(view: View) {
            com.bytedance.applog.tracker.Tracker.onClick(view)
            logLastSendVerifyTimeInMillions(phoneNum)
            dialog.preCountdown()
            val clientIp = NetworkInfoCollector.getClientIp()
            // Client IP and device id are read at click time, so each send carries the current
            // values.
            RiskControlApi.getCaptcha(phoneNum, clientIp, DeviceIdHelper.getDeviceId(view.context), object : ApiCallback<CommonResponse>() {
                override fun onSuccess(t: CommonResponse) {
                    dialog.startCountDown(60)
                }
            })
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }


    fun bindAndShowWithActivity() {
        // Without an active activity the event is ignored.
        val owner = AppManager.getAppManager().getTopActiveActivity() ?: return
        // 清理弹窗
        riskControlDialogHolder?.get()?.let {
            it.dismissDialog()
            riskControlDialogHolder = null
        }
        // 创建弹窗
        val dialog = RiskControlPhoneVerifyView(owner)
        // 挂载弹窗视图
        val rootView = owner.window.decorView as ViewGroup
        rootView.addView(dialog)
        // 注入手机号
        val accountInfo = UserInfoManager.getInstance().userInfo
        // The phone comes from the stored user profile, not from the event, so this flow always
        // targets the signed-in account.
        val phoneNum = accountInfo.phone

        dialog.initAccount(phoneNum)
        // 注册发送验证码事件
        dialog.setSendBtnOnClickListener(UserSendCodeClickListener(phoneNum, dialog))
        // 注册验证码验证后处理事件回调
        dialog.setInputReceiverCb {
            RiskControlApi.verificationCaptcha(phoneNum, NetworkInfoCollector.getClientIp(), DeviceIdHelper.getDeviceId(dialog.context), it, object : ApiCallback<CommonResponse>() {
                override fun onSuccess(response: CommonResponse) {
                    // The callback runs once and is then cleared, so a later verification cannot
                    // resume the same action twice.
                    val riskControlResumeActionImpl = iRiskControlResumeActionImpl?.get()
                    if (riskControlResumeActionImpl != null) {
                        riskControlResumeActionImpl.riskControlResume()
                        iRiskControlResumeActionImpl = null
                        riskControlDialogHolder = null
                        dialog.dismissDialog()
                        KeyboardUtils.hideSoftInput(owner)
                    } else {
                        // With no registered callback, the owning activity either resumes itself
                        // or is closed, so the user is not left on the screen that triggered the
                        // check.
                        if (owner is RiskControlCallback) {
                            owner.riskControlResume()
                        } else {
                            owner.finish()
                        }
                        riskControlDialogHolder = null
                        dialog.dismissDialog()
                        KeyboardUtils.hideSoftInput(owner)
                    }
                }
            })
        }
        // Same cooldown as at send time: a code sent 10 s ago resumes the countdown at 50.
        val last = fetchLastSendVerifyTimeInMillions(phoneNum)
        val delta = (System.currentTimeMillis() - last) / 1000
        if (delta < 60) {
            dialog.preCountdown()
            dialog.startCountDown(60 - delta.toInt())
        }
        // Tracked so the next ProgressEvent replaces this overlay instead of adding another.
        riskControlDialogHolder = WeakReference(dialog)
    }

    fun logLastSendVerifyTimeInMillions(phoneNum: String) {
        PreferenceHelper.getInstance().setLong("risk_control_verify_$phoneNum", System.currentTimeMillis())
    }

    private fun fetchLastSendVerifyTimeInMillions(phoneNum: String): Long {
        return PreferenceHelper.getInstance().getLong("risk_control_verify_$phoneNum")
    }

    /**
     * Any ProgressEvent opens the overlay, whatever it contains.
     */
    @Subscribe
    fun onEvent(obj: Any) {
        if (obj is ApiCallbacks.ProgressEvent) {
            bindAndShowWithActivity()
        }
    }

    /**
     * Drops a registered resume action, so a later successful check falls back to the owning
     * activity.
     */
    fun cleanResumeAction() {
        iRiskControlResumeActionImpl = null
    }

    // Referencing the object triggers its event bus registration
    fun voidCall() {}
}
