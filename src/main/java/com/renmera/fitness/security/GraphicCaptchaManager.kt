/*
 * Listens on the event bus for successful API responses whose body holds data.phone, then shows a
 * graphic captcha over the topmost usable activity and sends the captcha's validate token to the
 * server with that phone. Control runs from onEvent to showGraphicCode, then to
 * GraphicCaptchaCallback.onSuccess, then to verifyImageCode. An error with code 20950 reopens the
 * captcha for the same phone. The object registers with the bus in its initializer, so no events
 * reach it before it is first referenced. Each display starts the LKGraphicCaptcha link trace, and
 * only a successful verification ends it.
 */
package com.renmera.fitness.security

import android.app.Activity
import android.text.TextUtils
import cn.zenbedex.captchalib.CaptchaConfig
import cn.zenbedex.captchalib.CaptchaCallback
import cn.zenbedex.captchalib.Captcha
import com.common.business.api.RpcApiInfo
import com.renmera.fitness.wxapi.WXEntryActivity
import com.renmera.log.LeoLog
import com.renmera.log.linktrace.ApiLinkTraceNode
import com.renmera.log.linktrace.LKLinkTrace
import com.renmera.login.manager.LoginHelperActivity
import com.renmera.net.ApiCallback
import com.renmera.net.event.ApiCallbacks
import com.renmera.net.api.ApiInfo
import com.renmera.net.api.ApiResponse
import com.renmera.net.factory.ApiFactory
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.storage.SharedPreferencesManager
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.util.HashMap

object GraphicCaptchaManager {

    init {
        EventBusManager.getInstance().register(this)
    }


    fun showGraphicCode(phone: String) {
        LKLinkTrace.start("LKGraphicCaptcha")

        var current : Activity? = null

        // Topmost live activity that is neither the WeChat callback nor the login helper
        val listIterator: ListIterator<Activity> = AppManager.activityStack.listIterator(AppManager.activityStack.size)
        // Walks the stack from its end, so the most recently pushed activity is checked first;
        // finishing ones are skipped so the captcha is not bound to an activity that is closing.
        while (listIterator.hasPrevious()) {
            val activity = listIterator.previous()
            if (!activity.isFinishing && activity !is WXEntryActivity && activity !is LoginHelperActivity) {
                current = activity
                break
            }
        }

        // With no suitable activity nothing is shown and this phone is dropped.
        if (current == null) {
            return
        }

        LeoLog.logBusiness("LKGraphicCaptcha", "startCaptcha", null, null)
        // The captcha is bound to the chosen activity and reports through a callback that keeps
        // the phone, which is needed later to verify the token and to retry.
        val captcha = Captcha.init(
                current, CaptchaConfig.Builder()
                .appName("renmera_and")
                .partnerCode("renmera")
                .tapToClose(true)
                .openLog(false)
                .timeOut(6000)
                .setLanguage(1).build(), GraphicCaptchaCallback(phone)
        )
        captcha.verify()
    }

    /**
     * Returns the in-flight call so a caller can cancel it, or null without sending anything when
     * either phone or token is null.
     */
    fun verifyImageCode(phone: String?, validateToken: String?, callback: ApiCallback<String>?): okhttp3.Call? {
        if (phone != null && validateToken != null) {
            val params = HashMap<String, Any>()
            val requestData = HashMap<String, Any>()
            requestData["phone"] = phone
            // The stored td_device_id value is sent as blackBox next to the phone and token, all
            // nested under a requestData map.
            val blackBox: String = SharedPreferencesManager.getInstance().getString("td_device_id")
            requestData["blackBox"] = blackBox
            requestData["validateToken"] = validateToken
            params["requestData"] = requestData
            val apiInfo: ApiInfo = RpcApiInfo(
                "com.lanvivia.user.client.core.PhpFrontAppApi",
                "verifyImageCode",
                "v2"
            )
            return ApiFactory.getInstance().post(apiInfo, params, callback)
        }
        return null
    }


    /**
     * The parameter is Any, so every posted event arrives here; only SuccessEvent is handled and a
     * response without a data object returns early.
     */
    @Subscribe
    fun onEvent(obj: Any) {
        if (obj is ApiCallbacks.SuccessEvent) {
            val apiResponse: ApiResponse? = obj.getApiResponse()
            val jsonObject: JSONObject? = apiResponse?.getData()

            val data = jsonObject?.optJSONObject("data") ?: return
            val phone: String? = data.optString("phone")

            // optString gives an empty string rather than null for a missing key, so isEmpty is
            // what drops responses without a phone.
            if (phone != null && !TextUtils.isEmpty(phone)) {
                showGraphicCode(phone)
            }
        }
    }

    // Referencing the object triggers its event bus registration
    fun voidCall() {}


    class GraphicCaptchaCallback : CaptchaCallback {
        private val phone: String

        constructor(phone: String) {
            this.phone = phone
        }

        /**
         * validate is the token the captcha hands over on a pass; it is forwarded together with a
         * callback tied to the same trace node.
         */
        override fun onSuccess(validate: String) {
            verifyImageCode(phone, validate, object : ApiCallback<String>(ApiLinkTraceNode("LKGraphicCaptcha")){
                override fun onSuccess(response: String?) {

                    LKLinkTrace.end("LKGraphicCaptcha", "success")

                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)
                    // Only code 20950 reopens the captcha for the same phone; any other error, or
                    // a null response, ends the flow after the base error handling.
                    if (netModel != null && netModel.getCode() == 20950) {
                        showGraphicCode(phone)
                    }
                }
            })

        }

        /**
         * Captcha failures and the ready notice are ignored, so a failed captcha is not shown
         * again.
         */
        override fun onFailed(code: Int, message: String) {
        }

        override fun onReady() {}
    }
}
