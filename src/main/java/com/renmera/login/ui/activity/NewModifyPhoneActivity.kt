/*
 * Changes the account phone through four steps in one container: entry of the first number, a
 * captcha for it, entry of the new number, then a captcha for the new number. Fragments report
 * back through onPhoneNumberSubmit and onCaptchaSubmit. There scene 1 and 2 mark the first and the
 * new number, and sceneModify 1 and 2 mark the two captcha steps. Each step moves forward only
 * when the matching ModifyPhoneViewModel LiveData reports status 1. Fields carry state between
 * steps: tempPhone holds the last submitted number, and oldPhoneNum and oldCaptcha wait for the
 * final resetPhone call. After a reset, the returned user is stored and its detail fetched, and
 * setValue commits the session, posts a risk-center event and finishes.
 */
package com.renmera.login.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.business.api.RequestParamsHelper
import com.common.business.base.BaseActivity
import com.common.business.bean.UserInfoBean
import com.common.business.manager.UserInfoManager
import com.common.business.utils.ToastUtils
import com.renmera.renmera_secure_business.zenbedex.RiskCenterRequests
import com.renmera.renmera_secure_business.zenbedex.bean.ZenbeDexBeanMarker
import com.renmera.login.R
import com.renmera.login.ui.fragment.InputCaptchaFragment
import com.renmera.login.ui.fragment.InputPhoneFragment
import com.renmera.login.viewmodel.ModifyPhoneViewModel
import com.renmera.net.ApiCallback
import com.renmera.sdk.common.utils.ToastUtils as ToastHelper

@Route(path = "/login/ModifyPhone")
class NewModifyPhoneActivity : BaseActivity(), InputCaptchaFragment.CaptchaSubmitListener, InputPhoneFragment.PhoneNumberSubmitListener {

    private lateinit var viewModel: ModifyPhoneViewModel
    /**
     * Reassigned each time gotoCaptchaVerify creates a captcha fragment.
     */
    private lateinit var inputCaptchaFragment:InputCaptchaFragment
    private var userInfoDetail:UserInfoBean.UserInfoDetail? = null
    private var userInfoStatus: UserInfoBean.UserInfoStatus? = null
    private var loginUser: UserInfoBean? = null

    /**
     * This is copied from tempPhone only after changePhone reports status 1.
     */
    private var mOldPhone = ""
    /**
     * This is copied from tempPhone only when the number is reported as not registered, and
     * setValue writes it into the login user.
     */
    private var mNewPhone = ""
    /**
     * This is overwritten on every phone submit, even an invalid one.
     */
    private var tempPhone = ""
    /**
     * This and oldCaptcha are stored without a server call at the first captcha step and are sent
     * only with resetPhone.
     */
    private var oldPhoneNum = ""
    private var oldCaptcha = ""

    private var from:String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep the system autofill service away from this screen
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) window.decorView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        setContentView(R.layout.login_activity_modify_phone2)
        // Falls back to an empty string when extras or the key are missing.
        from = intent.extras?.getString("from") ?: ""
        // Only a fresh start adds the first fragment, because a restored container already holds
        // one.
        if (savedInstanceState == null) {
            val inputPhoneFragment = InputPhoneFragment.newInstance(1)
            supportFragmentManager.beginTransaction()
                    .add(R.id.fl_fragment_container, inputPhoneFragment)
                    .commitAllowingStateLoss()
        }
        initData()
    }

    private fun initData() {
        viewModel = ViewModelProvider(this).get(ModifyPhoneViewModel::class.java)
        // Any other status leaves the user on the current fragment.
        viewModel.requestChangePhoneRequest().observe(this, Observer {
            if (it.status == 1) {
                mOldPhone = tempPhone
                gotoCaptchaVerify(mOldPhone,5,1)
            }
        })
        // A missing isRegister counts as not registered, so the flow goes on to the new-number
        // captcha.
        viewModel.requestIsRegisterResult().observe(this, Observer {
            if (it.status == 1) {
                val isRegister = it.response?.data?.isRegister ?: false
                if (isRegister) {
                    ToastHelper.showLong("手机号已注册")
                } else {
                    mNewPhone = tempPhone;
                    gotoCaptchaVerify(mNewPhone, 4, 2)
                }
            }
        })
        // Null data skips the refresh, so the activity stays open after the success tip.
        viewModel.requestRestPhoneResult().observe(this, Observer {
            if (it.status == 1) {
                ToastUtils.TipSuccess(this, "修改手机号成功")
                val data = it.response?.data
                if (data != null)
                    refreshUserInfo(data)
            }
        })
        // setValue runs on status 1 even when user_info is null.
        viewModel.requestUserInfo().observe(this, Observer {
            if (it.status == 1) {
                userInfoDetail = it.response?.data?.user_info
                setValue()
            }
        })
    }

    /**
     * Any scene other than 1 or 2 is ignored. Both branches validate the number before calling the
     * view model.
     */
    override fun onPhoneNumberSubmit(phone: String, scene: Int) {
        tempPhone = phone
        if (scene == 1) {
            if (ToastUtils.checkInputPhoneNum(applicationContext, phone)) { //是否是正确的手机号
                viewModel.changePhone(phone)
            }
        } else if (scene == 2) {
            if (ToastUtils.checkInputPhoneNum(applicationContext, phone)) {
                viewModel.isRegister(phone)
            }
        }
    }

    /**
     * The new-number fragment is found by its tag. replace keeps one fragment in the container,
     * and the back stack returns to the previous one.
     */
    private fun gotoInputNewPhone() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container)
        if (currentFragment != null && FRAGMENT_TAG_NEW_PHONE == currentFragment.tag) {
            return
        } else {
            val inputNewPhone = InputPhoneFragment.newInstance(2)
            supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment_container, inputNewPhone, FRAGMENT_TAG_NEW_PHONE)
                    .addToBackStack(null)
                    .commitAllowingStateLoss()
        }
    }

    /**
     * If a captcha fragment is already on top, nothing is added, so a repeated emission cannot
     * stack a second one.
     */
    private fun gotoCaptchaVerify(phone: String, scene: Int, sceneModify: Int) {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fl_fragment_container) as? InputCaptchaFragment
        if (currentFragment != null) {
            return
        } else {
            inputCaptchaFragment = InputCaptchaFragment.newInstance(phone,scene,sceneModify)
            val transaction = supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_fragment_container, inputCaptchaFragment)
            transaction.addToBackStack(null)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Example: the first captcha submits with sceneModify 1, which stores the phone and code. The
     * second submits with sceneModify 2, which validates the new pair and sends all four values to
     * resetPhone.
     */
    override fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int) {
        if (sceneModify == 1) {
            oldPhoneNum = phone
            oldCaptcha = code
            gotoInputNewPhone()
        } else if (sceneModify == 2) {
            if (ToastUtils.checkInputPhoneNum(applicationContext, phone) && ToastUtils.checkInputCaptcha(applicationContext, code)) {
                viewModel.resetPhone(oldPhoneNum, oldCaptcha, phone, code)
            }
        }
    }

    /**
     * Only non-null data reaches here, and the detail reply comes back through the requestUserInfo
     * observer.
     */
    private fun refreshUserInfo(loginUser: UserInfoBean) {
        this.loginUser = loginUser
        UserInfoManager.getInstance().setLoginUserInfo(loginUser)
        viewModel.getUserInfoDetail()
    }

    /**
     * Each field is applied only when non-null. The event request, refreshLoginState and finish
     * run in every case, including when the detail is missing.
     */
    private fun setValue() {
        if (loginUser != null)
            loginUser?.phone = mNewPhone
        if (userInfoDetail!=null){
            UserInfoManager.getInstance().userDetail = userInfoDetail
        }
        if (userInfoStatus!=null)
            UserInfoManager.getInstance().setUserStatus(userInfoStatus)

        // The event carries the first phone number under the "old_accout_mobile" key.
        val builder = RequestParamsHelper.builder()
            .custom("event_id","Modify_android_20211110")
            .custom("event_type","Modify_")
            .custom("old_accout_mobile",oldPhoneNum)

        RiskCenterRequests.postZenbedexRequest(ZenbedexCallback(), builder)
        UserInfoManager.refreshLoginState()
        finish()
    }

    /**
     * The success callback is empty, so the response of the event request does not affect this
     * screen.
     */
    class ZenbedexCallback : ApiCallback<ZenbeDexBeanMarker>(){
        override fun onSuccess(bean: ZenbeDexBeanMarker?) {
        }
    }

    companion object {
        private const val FRAGMENT_TAG_OLD_PHONE = "tag_oldPhone"
        private const val FRAGMENT_TAG_NEW_PHONE = "tag_newPhone"
        private const val FRAGMENT_TAG_CAPTCHA = "tag_captcha"
    }
}
