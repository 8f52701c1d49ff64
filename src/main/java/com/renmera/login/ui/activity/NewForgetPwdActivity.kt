/*
 * Runs a two-step password reset. First a captcha fragment collects the code; once the view model
 * confirms the phone, a new-password fragment is stacked on top of it. Both fragments report back
 * through their submit callbacks, and the activity checks the input locally before handing it to
 * NewForgetViewModel. initData observes the view model's three LiveData streams to move between
 * steps. After a successful reset the returned user is stored and its detail requested, and
 * setValue commits the session once the detail arrives, while a delayed runnable routes to the
 * main page.
 */
package com.renmera.login.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.manager.UserInfoManager
import com.common.business.model.TabRoute
import com.common.business.router.RouterHelper
import com.common.business.utils.ToastUtils
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPwdFragment
import com.renmera.login.viewmodel.NewForgetViewModel
import com.renmera.sdk.common.event.bus.EventBusManager

@Route(path = "/login/forgetPassword")
class NewForgetPwdActivity : BaseActivity(), InputCaptchaFragment.CaptchaSubmitListener, InputPwdFragment.PwdSubmitListener {

    private lateinit var viewModel: NewForgetViewModel
    /**
     * Set only when the extras contain the "from" key, otherwise it stays null.
     */
    var from: String? = null
    private var userInfoDetail: UserInfoBean.UserInfoDetail? = null
    private var userInfoStatus: UserInfoBean.UserInfoStatus? = null
    private var loginUser: UserInfoBean? = null
    /**
     * Becomes empty when the EXTRA_PHONE extra is absent or null, and is the number both fragments
     * are created with.
     */
    private var mPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the system autofill service away from this screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setContentView(R.layout.login_activity_forget_pwd)
        intent.extras?.let {
            if (it.containsKey("from")) {
                from = it.getString("from")
            }
            if (it.containsKey(EXTRA_PHONE)) {
                mPhone = it.getString(EXTRA_PHONE) ?: ""
            }
        }
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // here again would put a second captcha fragment in the container.
        if (savedInstanceState == null) {
            val inputCaptchaFragment = InputCaptchaFragment.newInstance(mPhone, 2, 0)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, inputCaptchaFragment)
                    .commitAllowingStateLoss()
        }
        initData()
    }

    private fun initData() {
        viewModel = ViewModelProviders.of(this).get(NewForgetViewModel::class.java)
        // A response without user_info leaves userInfoDetail null, so setValue then does nothing.
        viewModel.requestUserInfo().observe(this, Observer {
            userInfoDetail = it.response?.data?.user_info
            setValue()
        })
        viewModel.requestFindPassword().observe(this, FindPasswordObserver(this))
        // Any emission moves to password input, because the observer ignores the payload.
        viewModel.requestVerifyPhone().observe(this, Observer {
            gotoInputNewPwd()
        })
    }

    private fun gotoInputNewPwd() {
        // This guards against a repeated emission pushing a second password fragment onto the
        // container.
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as? InputPwdFragment
        if (currentFragment != null) {
            return
        } else {
            // The fragment is added on top of the captcha fragment and put on the back stack, so
            // Back returns to captcha entry.
            val inputNewPwd = InputPwdFragment.newInstance(mPhone, 2)
            val transaction = supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, inputNewPwd)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * The user may be null here and is handed to UserInfoManager as is. The detail request answers
     * through the requestUserInfo observer, which calls setValue.
     */
    fun refreshUserInfo(loginUser: UserInfoBean?) {
        this.loginUser = loginUser
        UserInfoManager.getInstance().setLoginUserInfo(loginUser)
        viewModel.getUserInfo()
    }

    private fun setValue() {
        // The session is committed and the screen closed once the login user and detail are set.
        // The status is saved only when it is known.
        if (!(loginUser == null || userInfoDetail == null)) {
            UserInfoManager.getInstance().userDetail = userInfoDetail
            if (userInfoStatus != null) UserInfoManager.getInstance().setUserStatus(userInfoStatus)
            UserInfoManager.refreshLoginState()
            EventBusManager.getInstance().post(TabRoute(0, null))
            finish()
        }
    }

    companion object {
        const val EXTRA_PHONE = "phoneNumber"
    }

    /**
     * The empty check comes first so an empty password gets its own tip. findPassword is reached
     * only when both checks pass.
     */
    override fun onPwdSubmit(phone: String, pwd: String) {
        when {
            TextUtils.isEmpty(pwd) -> ToastUtils.TipError(this, "密码不能为空")
            ToastUtils.isRulePassword(pwd).not() -> ToastUtils.TipError(this, "请输入6-16位的密码")
            else -> viewModel.findPassword(phone, pwd)
        }
    }

    /**
     * sceneModify is not used here, and nothing is sent when the captcha check fails.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        if (ToastUtils.checkInputCaptcha(applicationContext, code))
            viewModel.getVerifyPhone(phone, code)
    }

    /**
     * On any reset result this shows a success tip, stores result?.data (possibly null) as the
     * login user and schedules navigation to the main page.
     */
    private class FindPasswordObserver(val activity: NewForgetPwdActivity) : Observer<UserInfoResult> {
        override fun onChanged(result: UserInfoResult?) {
            ToastUtils.TipSuccess(activity, "找回密码成功")
            activity.refreshUserInfo(result?.data)
            // Posting on the layout's queue runs the routing 150 ms later, after the refresh above
            // has been issued.
            activity.findViewById<FrameLayout>(R.id.layout_container).postDelayed(GoMainRunnable(this), 150)
        }

    }

    /**
     * This reaches the activity through the observer's reference to it.
     */
    private class GoMainRunnable(val observer: FindPasswordObserver) : Runnable {
        override fun run() {
            RouterHelper.goRouter(observer.activity, "/platform/main")
        }

    }

}
