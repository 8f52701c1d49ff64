/*
 * Hosts the password-setting step: it reads the phone number from the launching intent, places an
 * InputPwdFragment in the container on first creation, and receives the entered password back
 * through PwdSubmitListener. The password goes to SetPwdViewModel, whose result LiveData shows a
 * success toast and closes the screen once it reports status 1.
 */
package com.renmera.login.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.business.base.BaseActivity
import com.common.business.utils.ToastUtils
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputPwdFragment
import com.renmera.login.viewmodel.SetPwdViewModel

@Route(path = "/login/setPassword")
class SetPwdActivity : BaseActivity(), InputPwdFragment.PwdSubmitListener {

    private lateinit var viewModel: SetPwdViewModel

    private var mPhone: String = ""

    companion object {
        const val EXTRA_PHONE = "phoneNumber"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_activity_set_pwd)
        // A missing extra or a null value leaves mPhone as the empty string.
        intent.extras?.apply {
            if (this.containsKey(EXTRA_PHONE)) {
                this.getString(EXTRA_PHONE)?.let {
                    mPhone = it
                }
            }
        }
        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing fragment and adding again would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = InputPwdFragment.newInstance(mPhone, 1)
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commitAllowingStateLoss()
        }

        viewModel = ViewModelProviders.of(this).get(SetPwdViewModel::class.java)
        viewModel.requestResult().observe(this, Observer {
            if (it.status == 1) {
                ToastUtils.TipSuccess(this, "创建密码成功")
                finish()
            }
        })
    }

    /**
     * The phone argument is ignored, and an empty password is dropped without calling the view
     * model.
     */
    override fun onPwdSubmit(phone: String, pwd: String) {
        if (pwd.length > 0) {
            viewModel.setPassword(pwd)
        }
    }
}
