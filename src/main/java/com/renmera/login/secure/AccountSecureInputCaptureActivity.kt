/*
 * Hosts the captcha step of account cancellation. On create it shows InputCaptchaFragment for the
 * logged-in user's phone. When that fragment submits a code through the CaptchaSubmitListener
 * callback, only the code is sent with LoginApi.userCancel. On success the activity toasts, posts
 * a LoginModels event on the event bus and closes itself. Errors and request failures only show a
 * toast and leave the screen open.
 */
package com.renmera.login.secure

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentTransaction
import com.common.business.base.BaseActivity
import com.common.business.manager.UserInfoManager
import com.renmera.login.R
import com.renmera.login.api.LoginApi
import com.renmera.login.model.LoginModels
import com.renmera.login.model.bean.UnRegisterInfo
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.utils.ToastUtils
import okhttp3.Request

/**
 * 功能描述：注销验证码
 */
class AccountSecureInputCaptureActivity : BaseActivity(), InputCaptchaFragment.CaptchaSubmitListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflate: View = layoutInflater.inflate(R.layout.activity_account_secure_inputcapture, null, false)
        // Autofill exclusion exists only from API 26, so older devices skip this step. It keeps
        // autofill off this view and all its children, including the captcha input.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            inflate.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        setContentView(inflate)
        val beginTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        // The phone falls back to an empty string when no user info is loaded, and 6 and 0 are
        // passed to the factory as given. commitAllowingStateLoss lets the commit go through even
        // after state has been saved.
        beginTransaction
            .replace(
                R.id.fl_account_secure_input,
                InputCaptchaFragment.newInstance(UserInfoManager.getInstance().userInfo?.phone ?: "", 6, 0)
            )
            .commitAllowingStateLoss()
    }

    private var mPhone: String? = null

    /**
     * The phone and sceneModify arguments are ignored here, and only the code reaches the request.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        pend(LoginApi.userCancel(code, object : ApiCallback<UnRegisterInfo>() {
            override fun onSuccess(response: UnRegisterInfo?) {
                ToastUtils.showShort("申请成功")
                // The event is posted before finish so bus subscribers hear of the accepted
                // request while this screen closes.
                EventBusManager.getInstance().post(LoginModels())
                this@AccountSecureInputCaptureActivity.finish()
            }

            override fun onError(netModel: ApiResponse?) {
                super.onError(netModel)
                ToastUtils.showShort(netModel?.msg)
            }

            override fun onFailure(request: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                ToastUtils.showShort("请求失败.")
            }
        }))
    }
}
