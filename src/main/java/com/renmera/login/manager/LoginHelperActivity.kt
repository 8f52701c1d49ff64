/*
 * Runs a WeChat or Alipay sign-in inside a 1-pixel activity and reports the outcome to a callback
 * passed to the companion start methods. A start method stores its callback in a companion field
 * and launches the page with a LOGIN_TYPE extra. onCreate copies that callback into an own field
 * and starts the matching flow. WeChat outcomes arrive later as event-bus events handled in
 * onEvent. The Alipay flow fetches an auth string from the server, runs the Alipay SDK on a worker
 * thread, posts the SDK result back through AuthHandler and then calls aliLogin; onDestroy
 * releases the bus registration, the WeChat API and the stored callbacks.
 */
package com.renmera.login.manager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import com.alipay.sdk.app.AuthTask
import com.alipay.sdk.app.EnvUtils
import com.common.business.AppKeys
import com.common.business.base.BaseActivity
import com.common.business.bizenum.WXActionEnum
import com.common.business.config.AppConfig
import com.common.business.model.UserEvents
import com.common.business.model.WxAuthRequest
import com.common.business.utils.ToastUtils
import com.renmera.login.api.LoginApi
import com.renmera.login.event.LoginResultEvent
import com.renmera.login.model.bean.AliOauthResult
import com.renmera.login.model.bean.AuthResult
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils as SdkToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import okhttp3.Request
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

/**
 * 功能:第三方登录帮助类页面：只在登录过程中起作用
 */

class LoginHelperActivity : BaseActivity() {

    //   支付宝授权
    private val mHandler: Handler = AuthHandler(this)


    /**
     * Created only on the WeChat path and null otherwise, so the ?. calls in onDestroy do nothing
     * for an Alipay login.
     */
    private var wxAPI: IWXAPI? = null
    /**
     * Filled from mSP in onAlipayAuth and read later on the worker thread by AliAuthRunnable,
     * which adds it to the Alipay result map.
     */
    private var clientId: String = ""
    private var targetId: String = ""
    /**
     * Copies of the companion callbacks taken in onCreate, used only for the identity checks in
     * onDestroy.
     */
    private var ownWechatCallBack: ThirdPartyLogin.WeChatCallback? = null
    private var ownAliPayCallback: ThirdPartyLogin.AliPayCallback? = null

    companion object {
        const val LOGIN_TYPE = "LOGIN_TYPE"
        const val WECHAT_LOGIN = "WECHAT_LOGIN"
        const val ALIPAY_LOGIN = "ALIPAY_LOGIN"
        /**
         * Shared by every instance: onEvent, AuthHandler and the API callbacks report through
         * these companion fields, so a later start call redirects reports from any page still
         * running.
         */
        var wechatLoginCallBack: ThirdPartyLogin.WeChatCallback? = null
        var aliPayLoginCallback: ThirdPartyLogin.AliPayCallback? = null

        /**
         * Starts the page and then stores the callback; onCreate reads it from here when the page
         * is created.
         */
        fun aliPayStart(context: Context, aliPayLoginCallback: ThirdPartyLogin.AliPayCallback) {
            val intent = Intent(context, LoginHelperActivity::class.java)
            intent.putExtra(LOGIN_TYPE, ALIPAY_LOGIN)
            context.startActivity(intent)
            this.aliPayLoginCallback = aliPayLoginCallback
        }

        /**
         * Same pattern as aliPayStart, with the WECHAT_LOGIN type.
         */
        fun wechatStart(context: Context, wechatLoginCallBack: ThirdPartyLogin.WeChatCallback) {
            val intent = Intent(context, LoginHelperActivity::class.java)
            intent.putExtra(LOGIN_TYPE, WECHAT_LOGIN)
            context.startActivity(intent)
            this.wechatLoginCallBack = wechatLoginCallBack
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 窗口缩为左上角1像素，页面不可见
        val window = window
        window.setGravity(Gravity.TOP or Gravity.LEFT)
        val attributes = window.attributes
        attributes.x = 0
        attributes.y = 0
        attributes.height = 1
        attributes.width = 1
        window.attributes = attributes
        // Registered before either flow starts, since WeChat results reach this page only as bus
        // events; unregistered in onDestroy.
        EventBusManager.getInstance().register(this)
        val loginType = intent.getStringExtra(LOGIN_TYPE)
        // A missing or unknown type closes the page at once without calling any callback.
        when (loginType) {
            WECHAT_LOGIN -> {
                ownWechatCallBack = wechatLoginCallBack
                onWechatAuth()
            }
            ALIPAY_LOGIN -> {
                ownAliPayCallback = aliPayLoginCallback
                onAlipayAuth()
            }
            else -> finish()
        }
    }

    /**
     * Receives every event posted to the bus, whatever its type; only three types are acted on and
     * the rest are ignored.
     */
    @Subscribe
    fun onEvent(`object`: Any?) {
        //统一支持微信的逻辑
        if (`object` is UserEvents.LoginUserEvent) {
            val user = `object`.loginUser
            if (user != null) {
                wechatLoginCallBack?.onSuccess(false, user)
            }
            finish()
        } else if (`object` is WxAuthRequest) {
            val openId = `object`.openId
            val unionId = `object`.unionId
            val actionEnum = `object`.actionEnum
            val map = `object`.map
            // The phone number comes from the optional map under phoneNum and stays null when the
            // map or key is absent.
            val phone = if (map != null) map["phoneNum"] else null
            when (actionEnum) {
                WXActionEnum.ACTION_WX_LOGIN -> {
                    //微信登录
                    wechatLoginCallBack?.onSuccess(true, null, openId, unionId, phone)
                    finish()
                    return
                }
                WXActionEnum.ACTION_USER_CANCEL -> {
                    wechatLoginCallBack?.onCancel(actionEnum.code, actionEnum.desc)
                    finish()
                    return
                }
                WXActionEnum.ACTION_AUTH_DENIED -> {
                    wechatLoginCallBack?.onError(actionEnum.code, actionEnum.desc)
                    finish()
                    return
                }
                // ACTION_OK only logs and returns, leaving the page open for a later event.
                WXActionEnum.ACTION_OK -> {
                    Log.e("WXActionEnum", "wxActionEnum.desc")
                    return
                }
                else -> {
                }
            }
            // Reached by any action not listed above: its desc is shown as a toast and the page
            // closes without calling the callback.
            showToast(actionEnum!!.desc)
            finish()
        } else if (`object` is LoginResultEvent) {
            // Only results named onError or onFailure are reported; any other result closes the
            // page with no callback.
            val isOnError = `object`.result == "onError"
            if (isOnError) {
                wechatLoginCallBack?.onError(`object`.code, `object`.msg ?: "")
            } else if (`object`.result == "onFailure") {
                wechatLoginCallBack?.onError(`object`.code, `object`.result ?: "")
            }
            finish()
        }
    }

    //微信登录
    private fun onWechatAuth() {
        if (ToastUtils.isWXAppInstalled(this)) {
            wxAPI = WXAPIFactory.createWXAPI(this, AppKeys.WX_APPID_RELEASE, false)
            wxAPI?.registerApp(AppKeys.WX_APPID_RELEASE)
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            // state carries the versionCode string read from mSP.
            req.state = mSP.getString("versionCode")
            // sendReq does not return the outcome; the answer comes back through onEvent.
            wxAPI?.sendReq(req as BaseReq)
        } else {
            ToastUtils.TipError(this, "未安装微信")
            // -1000 is reported for a missing app on both flows.
            wechatLoginCallBack?.onError(-1000, "not install")
            finish()
        }
    }

    /**
     * Built during field initialisation on the main thread, so messages are handled there. The
     * weak reference does not keep a closed page alive, and messages arriving after finishing are
     * dropped.
     */
    private class AuthHandler internal constructor(activity: LoginHelperActivity) : Handler() {
        private val activityWeakReference: WeakReference<LoginHelperActivity> = WeakReference(activity)

        override fun handleMessage(msg: Message) {
            val activity = activityWeakReference.get()
            if (activity != null && !activity.isFinishing) {
                when (msg.what) {
                    1 -> {
                        // Only what == 1 is handled, carrying the map built in AliAuthRunnable.
                        val result = AuthResult(msg.obj as Map<String, String>, true)
                        // 判断resultStatus 为9000并且result_code为200时，则代表授权成功
                        if (TextUtils.equals(result.resultStatus, "9000")) {
                            // Example: resultStatus 9000 with resultCode 200 goes on to aliLogin,
                            // while 9000 with any other code reports -7000 and finishes.
                            if (result.resultCode == "200") {
                                val authCode = result.authCode
                                val alipayOpenId = result.alipayOpenId
                                val userId = result.userId
                                val targetId = result.targetId
                                val clientId = result.clientId
                                activity.aliLogin(authCode, alipayOpenId, userId, targetId, clientId)
                            } else {
                                SdkToastUtils.showLong("授权失败", activity)
                                //其他失败
                                aliPayLoginCallback?.onError(-7000, "授权失败")
                                activity.finish()
                            }
                        } else {
                            // Each failure status shows a toast, reports its own code and
                            // finishes: 6001 as a cancel, 4000 and 6002 as errors, and any other
                            // status as -7000.
                            if (result.resultStatus == "6001") {
                                SdkToastUtils.showLong("用户取消", activity)
                                aliPayLoginCallback?.onCancel(6001, "用户取消")
                                activity.finish()
                            } else if (result.resultStatus == "4000") {
                                SdkToastUtils.showLong("支付宝异常", activity)
                                aliPayLoginCallback?.onError(4000, "支付宝异常")
                                activity.finish()
                            } else if (result.resultStatus == "6002") {
                                //网络连接出错
                                aliPayLoginCallback?.onError(6002, "网络连接出错")
                                SdkToastUtils.showLong("网络连接出错", activity)
                                activity.finish()
                            } else {
                                SdkToastUtils.showLong("授权失败", activity)
                                aliPayLoginCallback?.onError(-7000, "授权失败")
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
    }

    //    获取支付宝授权登录信息
    private fun onAlipayAuth() {
        if (ToastUtils.isAliPayAppInstall(this)) {
            // Kept in the field so AliAuthRunnable can add it to the SDK result later.
            clientId = mSP.getString("clientId")
//开始授权登录
            LoginApi.aliOauth(clientId, AliOauthCallback())
        } else {
            ToastUtils.TipError(this, "未安装支付宝")
            aliPayLoginCallback?.onError(-1000, "not install")
            finish()
        }
    }


    //    支付宝授权信息请求回调
    inner class AliOauthCallback : ApiCallback<AliOauthResult>() {
        override fun onSuccess(response: AliOauthResult?) {
            // A null response, null data or empty auth_str goes to the else branch and reports
            // code 200 with a message.
            if (response != null && response.data != null && response.data!!.auth_str != null && !response.data!!.auth_str.isEmpty()) {
                val authStr = response.data!!.auth_str
                val targetId = response.data!!.target_id

                val authRunnable: Runnable
                if (!TextUtils.isEmpty(authStr)) {
                    authRunnable = AliAuthRunnable(authStr, targetId)
                    // authV2 returns only when the Alipay flow ends, so it runs on a new thread
                    // and hands its result to mHandler.
                    Thread(authRunnable).start()
                }
            } else {
                aliPayLoginCallback?.onError(200, "response is empty")
                finish()
            }
        }

        override fun onError(netModel: ApiResponse?) {
            super.onError(netModel)
            // A null response reports -1 with an empty message.
            aliPayLoginCallback?.onError(netModel?.code
                    ?: -1, netModel?.resultmessage ?: "")
            finish()
        }

        //        支付宝授权
        private inner class AliAuthRunnable(private val authStr: String, private val targetId: String?) : Runnable {
            override fun run() {
                // Puts the SDK in its online environment before each auth call.
                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
                val authTask = AuthTask(this@LoginHelperActivity)
                val result = authTask.authV2(authStr, false)
                // The server's targetId and the stored clientId are added to the SDK result so
                // they travel with it to AuthHandler.
                result[AppConfig.ALITARGETID] = targetId
                result[AppConfig.ALICLIENTID] = clientId
                val msg = Message()
                msg.what = 1
                msg.obj = result
                // sendMessage moves the result from the worker thread to the handler's main-thread
                // looper.
                mHandler.sendMessage(msg)
            }

        }
    }

    /**
     * Called by AuthHandler after a successful SDK result; sends the SDK values to the server to
     * complete the login.
     */
    fun aliLogin(authCode: String, alipayOpenId: String, userId: String, targetId: String, clientId: String) {
        this.targetId = targetId
        LoginApi.aliLogin(authCode, alipayOpenId, userId, this.targetId, clientId, object : ApiCallback<String>() {
            override fun onSuccess(response: String?) {
                // This targetId is the method parameter, the same value stored in the field above.
                aliPayLoginCallback?.onSuccess(response, targetId)
                finish()
            }

            override fun onError(netModel: ApiResponse) {
                super.onError(netModel)
                aliPayLoginCallback?.let {
                    it.onError(netModel.code, netModel.msg)
                }
                finish()
            }

            /**
             * 请求失败
             * @param apiRequest
             * @param callback
             * @param request
             */
            override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
                super.onFailure(apiRequest, callback, request)
                // Transport failures report -1, with the request's apiInfo in the message.
                aliPayLoginCallback?.onError(-1, "onFailure ${apiRequest.apiInfo}")
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusManager.getInstance().unregister(this)
        // Skipped when the WeChat flow never ran, since wxAPI is then null.
        wxAPI?.unregisterApp()
        wxAPI?.detach()
        // Drop the callbacks this page used unless a later start has already replaced them, or
        // the page is only being recreated and its new instance still needs them.
        if (!isChangingConfigurations) {
            if (wechatLoginCallBack === ownWechatCallBack) wechatLoginCallBack = null
            if (aliPayLoginCallback === ownAliPayCallback) aliPayLoginCallback = null
        }
        // The own copies are always cleared, since they only serve the comparison above.
        ownWechatCallBack = null
        ownAliPayCallback = null
    }
}
