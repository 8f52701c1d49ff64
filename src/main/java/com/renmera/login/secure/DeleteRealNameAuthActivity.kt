/*
 * Lets the signed-in user delete their real-name authorization after SMS verification. The screen
 * shows the user's phone and, on tap, pushes a captcha fragment that reports back through
 * onCaptchaSubmit. The code is then sent to the repository while a loading dialog is shown, and
 * success opens a dialog whose only way out routes to the main screen.
 */
package com.renmera.login.secure

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.common.business.base.AbsActivity
import com.common.business.dialog.CommonDialog
import com.common.business.manager.UserInfoManager
import com.common.business.router.RouterHelper
import com.renmera.commonui.view.CustomTextView
import com.renmera.renmera_secure_business.realnameauth.RealNameAuthRepository
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.net.ApiCallback

/**
 * 删除授权-短信验证
 */
@Route(path = "/login/deleteRealNameAuth")
class DeleteRealNameAuthActivity : AbsActivity(), InputCaptchaFragment.CaptchaSubmitListener {
    var phone: String? = null
    override fun getContentViewId(): Int {
        return R.layout.login_activity_delete_real_name_auth
    }

    override fun afterCreate(savedInstanceState: Bundle?) {
        phone = UserInfoManager.getInstance().userInfo.phone
        initView()
    }

    private fun initView() {
        // With no phone, the content view is never shown and no click listener is set.
        if (phone == null) return
        val btnSendCode = findViewById<CustomTextView>(R.id.tv_send_code)
        btnSendCode.setOnClickListener(View.OnClickListener {
            // The non-null assertion relies on the phone check at the top of initView.
            val captchaFragment: InputCaptchaFragment = InputCaptchaFragment.newInstance(phone!!, 8, 0)
            // The back stack entry lets Back return from the captcha fragment to this screen.
            supportFragmentManager.beginTransaction().replace(R.id.fl_fragment_container, captchaFragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        })

        val phoneTv = findViewById<TextView>(R.id.tv_mobile_text)
        phoneTv.setText(phone)
        showContentView()
    }

    /**
     * Only the code is used; phone and sceneModify are ignored.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        // 注销
        removeRealNameAuth(code)
    }

    private fun removeRealNameAuth(code: String) {
        showLoadingDialog()
        pend(RealNameAuthRepository.removeRealNameAuth(code, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                val commonDialog = CommonDialog(this@DeleteRealNameAuthActivity, 0)
                commonDialog.show()
                commonDialog.setCanceledOnTouchOutside(false)
                commonDialog.showCancelButton(false)
                // Outside taps, the cancel button and Back are all disabled, so the confirm button
                // is the only exit.
                commonDialog.setCancelable(false)
                commonDialog.setTitle("删除成功")
                commonDialog.setConfirmText("关闭")
                commonDialog.setConfirmListener { _, _ ->
                    RouterHelper.goRouter(this@DeleteRealNameAuthActivity, "/platform/main")
                }
            }

            override fun onComplete() {
                super.onComplete()
                hideLoadingDialog()
            }
        }))
    }
}
