/*
 * Runs the one-click phone-number login through RichAuthManager and then signs the user in on the
 * server. The calls must go in order: init stores the app id and starts the SDK, then preLogin,
 * and only its success opens the authorization page through getToken. The returned token and
 * carrier go into the shared fields, and login sends them with the stored app id to LoginApi. A
 * successful reply saves the user, getDetailInfo fetches the profile, and setValue stores it,
 * logs, routes and closes the authorization page. Failures reach the caller through
 * LoginResultCallback.onFail.
 */
package com.renmera.login.manager

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import com.cmic.sso.sdk.activity.LoginAuthActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserMessageResult
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.login.R
import com.renmera.login.api.LoginApi
import com.renmera.login.api.LoginNavigator
import com.renmera.login.utils.LogHelper
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.storage.AppManager
import com.renmera.sdk.common.storage.PreferenceHelper
import com.renmera.sdk.common.utils.ToastUtils
import com.rich.oauth.callback.PreLoginCallback
import com.rich.oauth.callback.TokenCallback
import com.rich.oauth.impl.RichAuthManager
import com.rich.oauth.impl.UiConfig
import com.rich.oauth.util.Logger as AuthLog
import com.rich.oauth.util.Logger
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import okhttp3.Request
import org.json.JSONObject

object OneClickLoginManager {

    /**
     * Set from the server's just-registered flag on each successful login. setValue reads it to
     * skip its login log when the register branch in login has already logged the registration.
     */
    private var mIsRegister = false

    /**
     * The token and carrier from the latest token callback. login reads these fields rather than
     * taking arguments, so a token must have arrived first; until then both stay empty.
     */
    var token = ""

    var carrier = ""

    var from = ""

    /**
     * When non-empty, setValue routes here after the profile is stored. Nothing here clears it, so
     * it applies to every later login until a caller changes it.
     */
    var closeRouterUrl = ""

    const val SUCCESS = 1
    /**
     * Stage codes passed to onFail. Server errors in login pass the server's own code instead,
     * falling back to API_ERROR only when the response is null.
     */
    const val PRE_LOGIN_FAIL = 2
    const val GET_TOKEN_FAIL = 3
    const val API_ERROR = 4
    /**
     * Preference key under which init saves the app id and login reads it back, so init must run
     * before login.
     */
    const val AUTHGROUP_APP_ID = "AUTHGROUP_APP_ID"


    /**
     * The app id is saved before the SDK starts so login can send it later without the caller
     * passing it again.
     */
    fun init(context: Context, appId: String) {
        PreferenceHelper.getInstance().setString(AUTHGROUP_APP_ID, appId)

        RichAuthManager.getInstance().init(context, appId)

        IjkPlayerManager.setLogLevel(8)
        GSYVideoType.setRenderType(2)
        initVideo(context)


    }

    /**
     * Records from, turns on SDK logging, then asks the SDK to pre-authorize. Only success goes on
     * to getToken. A failure callback, or an exception thrown during the call, ends in onFail with
     * PRE_LOGIN_FAIL.
     */
    fun preLogin(activity: Activity, from: String = "", getTokenCallback: LoginResultCallback) {
        this.from = from

        Logger.init(true)
        try {
            RichAuthManager.getInstance().preLogin(activity, object : PreLoginCallback {
                override fun onPreLoginSuccess() {
                    //预登录成功，在此处拉起授权页
                    AuthLog.e("预登录成功")
                    getToken(activity, getTokenCallback)
                }

                override fun onPreLoginFailure(errorMsg: String) {
                    //预登录失败，需要您一键登录失败，根据失败原因处理
                    AuthLog.e("预登录失败:${errorMsg}")
                    getTokenCallback.onFail(PRE_LOGIN_FAIL, errorMsg)
                }
            })
        } catch (e: Exception) {
            getTokenCallback.onFail(PRE_LOGIN_FAIL, "SDK 未知错误")
        }
    }




    private fun initVideo(context: Context) {


    }

    /**
     * Builds the authorization page style (logo, button, hidden switch, agreement link and colors)
     * and opens the page. A token moves the flow on to login; a failure reports GET_TOKEN_FAIL and
     * then shows an error toast.
     */
    fun getToken(
        activity: Activity,
        callback: LoginResultCallback
    ) {
        val uiConfigBuild = UiConfig.Builder()
        uiConfigBuild.setOauthLogo(R.drawable.login_fitness_logo)
        uiConfigBuild.setLoginBtnBg(R.drawable.login_btn_selector_new)
        uiConfigBuild.setLoginBtnText("一键登录/注册")
        uiConfigBuild.setLoginBtnTextColor(Color.WHITE)
        uiConfigBuild.setSwitchText("")
        uiConfigBuild.setSwitchIsHide(true)
        uiConfigBuild.setProtocol("用户协议", "https://h5.app.example/render/prod/d/h/xulx6hs/xWEaTbcPBg.html")
        uiConfigBuild.setPrivacyColor(Color.parseColor("#FF8A73"), Color.WHITE)
        val uiConfig = uiConfigBuild.build()

        RichAuthManager.getInstance().login(activity, object : TokenCallback {
            override fun onTokenSuccessResult(token: String, carrier: String) {
                AuthLog.e("onTokenSuccessResult")
                // The token parameter shadows the field, hence the qualified names. The values are
                // stored rather than passed along because login reads the shared fields.
                OneClickLoginManager.token = token
                OneClickLoginManager.carrier = carrier
                login(callback)
            }

            override fun onTokenFailureResult(error: String) {
                AuthLog.e("onTokenFailureResult$error")
                callback.onFail(GET_TOKEN_FAIL, "onTokenFailureResult cause by $error")
                try {
                    // onFail has already been called at this point. The error text is parsed as
                    // JSON to show its msg field. If the text is not JSON or has no msg, the
                    // exception path shows the generic failure toast instead.
                    val json = JSONObject(error)
                    ToastUtils.showShort(json.get("msg").toString())

                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("登录失败")

                }
            }

            // This only logs, so the caller's callback hears nothing when the user picks another
            // way.
            override fun onOtherLoginWayResult() {
                AuthLog.e("使用其他方式登录")
            }
        }, uiConfig)
    }

    /**
     * Sends the stored token, carrier and saved app id to the register-or-login API. The reply
     * then picks one path: new-user register, existing-user login, transport failure or server
     * error.
     */
    fun login(tokenCallback: LoginResultCallback) {
        val token = token
        val carrier = carrier
        val appId = PreferenceHelper.getInstance().getString(AUTHGROUP_APP_ID)
        LoginApi.oneClickLoginWithRegister(
            token,
            carrier,
            appId,
            object : ApiCallback<UserInfoResult>() {
                override fun onSuccess(userInfoResult: UserInfoResult?) {

                    // A null result or a missing flag counts as an existing user.
                    mIsRegister = userInfoResult?.data?.isJust_register ?: false


                    // The caller hears success as soon as the server accepts the token, before the
                    // profile request started below has finished.
                    tokenCallback.onSuccess(OneClickLoginManager.token, OneClickLoginManager.carrier)
                    //保存登录信息
                    UserInfoManager.getInstance().setLoginUserInfo(userInfoResult?.data)
                    getDetailInfo()

                    // New users are sent from the current top activity to the complete-info page,
                    // and their registration is logged here with the user id.
                    if (mIsRegister) {
                        val curActivity = AppManager.getAppManager().topActiveActivity
                        LoginNavigator.goToCompleteInfo(curActivity)

                        LogHelper.logRegisterResult(true,
                            "success",
                            LogHelper.LoginType.ONE_STEP,
                            userInfoResult?.run {
                                data?.user_id
                            })

                    }


                }


                override fun onFailure(
                    request: ApiRequest?,
                    apiCallback: ApiCallback<*>?,
                    response: Request?
                ) {
                    // Transport failure: after the base handling, the caller gets API_ERROR, the
                    // failure is logged and a retry toast is shown.
                    super.onFailure(request, apiCallback, response)
                    tokenCallback.onFail(API_ERROR, "api error")
                    LogHelper.logLoginResult(
                        false,
                        API_ERROR,
                        "api error",
                        LogHelper.LoginType.ONE_STEP,
                        ""
                    )
                    ToastUtils.showShort("登录失败请重试")
                }

                override fun onError(netModel: ApiResponse?) {
                    super.onError(netModel)


                    // For server code 20638 the error is only logged as a failed registration and
                    // onFail is not called. Any other code is passed to onFail and logged as a
                    // failed login.
                    if (netModel?.code == 20638) {
                        LogHelper.logRegisterResult(
                            false,
                            netModel?.msg ?: "api error",
                            LogHelper.LoginType.ONE_STEP,
                            ""
                        )

                    } else {
                        tokenCallback.onFail(netModel?.code ?: API_ERROR, netModel?.msg ?: "api error")
                        LogHelper.logLoginResult(
                            false,
                            netModel?.code ?: API_ERROR,
                            netModel?.msg ?: "api error",
                            LogHelper.LoginType.ONE_STEP,
                            ""
                        )
                    }
                    // Both branches show the server's message, which may be null.
                    ToastUtils.showShort(netModel?.msg)

                }
            })
    }

    /**
     * Fetches the full profile. Only onSuccess acts; the other two overrides just run the base
     * handling, so after a failed fetch setValue is not called and the authorization page is not
     * closed here.
     */
    fun getDetailInfo() {
        LoginApi.getUserInfoDetail(object : ApiCallback<UserMessageResult>() {
            override fun onSuccess(response: UserMessageResult?) {
                val userInfoDetail = response?.data?.user_info
                setValue(userInfoDetail)
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
            }

            override fun onFailure(
                request: ApiRequest?,
                apiCallback: ApiCallback<*>?,
                response: Request?
            ) {
                super.onFailure(request, apiCallback, response)
            }
        })


    }

    /**
     * Does nothing for a null profile. Otherwise it stores the profile, logs a successful login
     * only when this was not a fresh registration, routes to closeRouterUrl if set, and refreshes
     * the login state.
     */
    internal fun setValue(userInfoDetail: UserInfoBean.UserInfoDetail?) {
        if (userInfoDetail != null) {
            UserInfoManager.getInstance().userDetail = userInfoDetail
            if (!mIsRegister) {
                LogHelper.logLoginResult(
                    true,
                    0,
                    "success",
                    LogHelper.LoginType.ONE_STEP,
                    userInfoDetail.id
                )

            }
            if (!TextUtils.isEmpty(closeRouterUrl)) {
                UrlRouter(AppManager.getAppManager().topActiveActivity).router(closeRouterUrl)
            }
            UserInfoManager.refreshLoginState()
            val curActivity = AppManager.getAppManager().topActiveActivity
            // Only the SDK's authorization page is finished; any other top activity is left open.
            if (curActivity is LoginAuthActivity) {
                AppManager.getAppManager().topActiveActivity.finish()
            }
        }
    }

    /**
     * Reports the outcome of the whole chain. onSuccess carries the SDK token and carrier once the
     * server accepts them; onFail carries a stage code or a server code with a message.
     */
    interface LoginResultCallback {
        /**
         * 失败
         */
        fun onFail(code: Int, errorMsg: String)

        /**
         * 成功回调
         */
        fun onSuccess(token: String, carrier: String)
    }
}
