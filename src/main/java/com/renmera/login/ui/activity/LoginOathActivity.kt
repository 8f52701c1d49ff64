/*
 * Runs sign-in and sign-up in one fragment container: the intent picks whether a captcha-entry
 * fragment (sign-up) or the login fragment is shown first. The fragments report input back through
 * onCaptchaSubmit and onPwdSubmit, which check the input and hand it to LoginRegisterViewModel.
 * Results come back on the view model's LiveData streams observed in initData. A success toasts,
 * logs, posts event-bus events and passes the user to refreshUserInfo, which broadcasts it and
 * leaves the screen. mInLoginProgress, set once from the intent, decides whether a submitted
 * captcha signs in or signs up.
 */
package com.renmera.login.ui.activity

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.model.EventData
import com.common.business.model.UserEvents
import com.common.business.utils.ToastUtils
import com.renmera.log.ThirdLog
import com.renmera.login.R
import com.renmera.login.econnoisseur.EconnoisseurManager
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPwdFragment
import com.renmera.login.ui.fragment.LoginFragment
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.LoginRegisterViewModel
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.LogUtils

class LoginOathActivity : BaseActivity(), InputCaptchaFragment.CaptchaSubmitListener, InputPwdFragment.PwdSubmitListener {

    /**
     * When true, captcha outcomes are also reported through EconnoisseurManager's debug and
     * verify-log calls, keyed by the intent phone.
     */
    private var isCaptchaVerifyingForWeekCardUser = false
    /**
     * Set to the login type of the latest submission, captcha or password; a sign-up captcha
     * leaves it unchanged.
     */
    private var mCurrentType: LogHelper.LoginType? = null
    private lateinit var viewModel: LoginRegisterViewModel
    /**
     * Starts true but is always overwritten in initView; false sends submitted captchas to
     * viewModel.register instead of captcha login.
     */
    private var mInLoginProgress = true
    /**
     * Phone number from the intent, or empty when absent; it fills a missing phone in the captcha
     * login result and tags the week-card logs.
     */
    private var phone: String = ""

    companion object {
        const val PHONE_NUMBER = "PHONE_NUMBER"

        // 为 true 时进入注册验证码流程，否则进入登录页
        const val IS_REGISTER = "ENTER_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_oath)
        initView()
        initData()
    }

    private fun initView() {
        phone = intent.getStringExtra(PHONE_NUMBER) ?: ""
        val isRegister = intent.getBooleanExtra(IS_REGISTER, false)
        mInLoginProgress = !isRegister

        if (isRegister) {
            supportFragmentManager.run {
                // Sign-up path starts directly on captcha entry for the passed phone.
                beginTransaction().replace(R.id.fl_oath_content, InputCaptchaFragment.newInstance(phone, 1, 0))
                        .commitAllowingStateLoss()
            }
        } else {
            supportFragmentManager.run {
                beginTransaction().replace(R.id.fl_oath_content, LoginFragment.newInstance(phone))
                        .commitAllowingStateLoss()
            }
        }


    }

    private fun initData() {
        // The view model is scoped to this activity, so the observers below all read from the same
        // instance that the submit callbacks call into.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(LoginRegisterViewModel::class.java)

        // status: 1 成功, 3 失败
        viewModel.requestRegisterResult().observe(this, Observer { result ->
            if (result.status == 1) {
                // Only status 1 and 3 are handled; any other status leaves the screen unchanged.
                var message = "注册成功"
                ToastUtils.TipSuccess(this, message)
                run {
                    val dataMap = HashMap<String, String>()
                    dataMap["type"] = "register_success"
                    EventBusManager.getInstance().post(EventData("register_success", dataMap))
                }
                // refreshUserInfo navigates back, so with no user data in the response the screen
                // stays open after the success toast.
                result.response?.data?.let {
                    //用户登陆成功之后刷新数据
                    refreshUserInfo(it)
                }
            } else if (result.status == 3) {
                var message = "注册失败"
                ToastUtils.TipError(this, message)
            }
        })

        viewModel.requestCaptchaResult().observe(this, Observer { result ->
            if (result.status == 1) {
                ToastUtils.TipSuccess(this, "登录成功")
                // If the server omits the phone, the number this activity was opened with is
                // written into the user object before it is published.
                var phoneOfUser: String? = result.response?.data?.phone
                if (phoneOfUser == null) {
                    result.response?.data?.phone = phone
                }
                // The user is published before the login_success event and logging; those steps
                // still run within this same observer call even though refreshUserInfo calls
                // onBackPressed.
                result.response?.data?.let { refreshUserInfo(it) }
                run {
                    val dataMap = HashMap<String, String>()
                    dataMap["type"] = "captcha"
                    EventBusManager.getInstance().post(EventData("login_success", dataMap))
                }
                LogHelper.logLoginResult(true, 0, "success", LogHelper.LoginType.CAPTCHA, result.response?.data?.user_id ?: "", true)
                // Elapsed time since EconnoisseurManager.beingMillis, or 0 when that start time is
                // not positive; e.g. start 1000 and now 4500 gives 3500 ms.
                var costTime = if (EconnoisseurManager.beingMillis > 0L) System.currentTimeMillis() - EconnoisseurManager.beingMillis else 0L
                EconnoisseurManager.tagUserStatusWhenCaptchaVerifySuccess(costTime)
                if (isCaptchaVerifyingForWeekCardUser) {
                    EconnoisseurManager.logDebug(TAG, "captchaLogin success, ms=$costTime")
                    EconnoisseurManager.logCaptchaVerifySuccess(phone, costTime)
                }
            } else if (result.status == 3) {
                // Error text prefers resultmessage and falls back to msg when it is null or empty.
                var message = result.errorResponse?.apiResponse?.resultmessage
                if (TextUtils.isEmpty(message)) {
                    message = result.errorResponse?.apiResponse?.msg
                }
                // -1 is logged when the error carries no code.
                val code = result.errorResponse?.apiResponse?.code ?: -1
                LogHelper.logLoginResult(false, code, message, LogHelper.LoginType.CAPTCHA, "")
                ToastUtils.TipError(this@LoginOathActivity, "登录失败")
                EconnoisseurManager.tagUserStatusWhenCaptchaVerifyFail()
                if (isCaptchaVerifyingForWeekCardUser) {
                    EconnoisseurManager.logDebug(TAG, "captchaLogin fail")
                    EconnoisseurManager.logCaptchaVerifyFail(phone)
                }
            }
        })
        viewModel.requestPwdLoginResult().observe(this, Observer { result ->
            val userInfo = result.response?.data

            // A status 1 response with null data does nothing at all.
            if (result.status == 1) {
                if (userInfo != null) {
                    // Status is success but the server requires captcha login, so the alert text
                    // is shown, the attempt is logged as a failure with code -2000, and no user is
                    // published.
                    if (userInfo.isNeed_code_login) {
                        ToastUtils.TipSuccess(this, userInfo.alert_detail)
                        LogHelper.logLoginResult(false, -2000, "need code login", LogHelper.LoginType.PWD, userInfo.user_id ?: "")
                    } else {
                        ToastUtils.TipSuccess(this@LoginOathActivity, "登录成功")
                        run {
                            val dataMap = HashMap<String, String>()
                            dataMap["type"] = "password"
                            // Unlike captcha login, the user is published before the login_success
                            // event is posted.
                            refreshUserInfo(userInfo)
                            EventBusManager.getInstance().post(EventData("login_success", dataMap))
                        }
                        LogHelper.logLoginResult(true, 0, "success", LogHelper.LoginType.PWD, userInfo.user_id ?: "", true)

                    }
                }
            } else if (result.status == 3) {
                var message = result.errorResponse?.apiResponse?.resultmessage
                if (TextUtils.isEmpty(message)) {
                    message = result.errorResponse?.apiResponse?.msg
                }
                // Same message and code fallback as the captcha failure branch.
                val code = result.errorResponse?.apiResponse?.code ?: -1
                LogHelper.logLoginResult(false, code, message, LogHelper.LoginType.PWD, "")
                ToastUtils.TipError(this@LoginOathActivity, "登录失败 ${result.errorResponse?.apiResponse?.msg}")

            }
        })
        // A successful user-info request closes the activity.
        viewModel.requestUserInfo().observe(this, Observer { result ->

            if (result.status == 1) {

                finish()
            }

        })
    }

    override fun onCaptchaSubmit(phoneNum: String, captcha: String, sceneModify: Int) {
        LogUtils.d(TAG, "onCaptchaSubmit")
        // Captcha submissions are logged as a login attempt only on the sign-in path; sign-up goes
        // straight to the view model.
        if (mInLoginProgress) {
            mCurrentType = LogHelper.LoginType.CAPTCHA
            LogHelper.logLoginEnter(LogHelper.LoginType.CAPTCHA)
            normalCaptchaLogin(phoneNum, captcha)
        } else {
            viewModel.register(phoneNum, captcha)
        }
    }

    /**
     * Password login has no sign-up counterpart, so it ignores mInLoginProgress.
     */
    override fun onPwdSubmit(phoneNum: String, pwd: String) {
        mCurrentType = LogHelper.LoginType.PWD
        LogHelper.logLoginEnter(LogHelper.LoginType.PWD)
        ThirdLog.logTrack("LoginStart")
        LogUtils.d("LKBuried-LoginOathActivity", "密码登录")
        normalPasswordLogin(phoneNum, pwd)
    }

    override fun needWhiteStatusBar(): Boolean {
        return false
    }

    /**
     * captcha登录
     * @param phone
     * @param captcha
     */
    private fun normalCaptchaLogin(phone: String, captcha: String) {
        // When the captcha check returns false, no request is sent.
        if (ToastUtils.checkInputCaptcha(applicationContext, captcha)) {

            captchaLogin(phone, captcha)
        }
    }


    private fun captchaLogin(phone: String, captcha: String) {
        viewModel.captchaLogin(phone, captcha)
    }


    /**
     * 密码登录
     * @param phone
     * @param password
     */
    private fun normalPasswordLogin(phone: String, password: String) {
        // When the password check returns false, no request is sent.
        if (ToastUtils.checkInputPassword(applicationContext, password)) {
            passwordLogin(phone, password)
        }
    }

    private fun passwordLogin(phone: String, password: String) {
        viewModel.passwordLogin(phone, password)
    }


    /**
     * 用户登陆之后，发送用户信息更新事件并返回
     */
    private fun refreshUserInfo(loginUser: UserInfoBean) {
        // Listeners receive the logged-in user first; navigating back happens afterwards.
        EventBusManager.getInstance().post(UserEvents.LoginUserEvent(loginUser))
        onBackPressed()
    }


}
