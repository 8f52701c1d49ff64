/*
 * Drives the verification-code step of several login flows, selected by a scene number read from
 * the arguments. When its view is built it either resumes a running CaptchaCountdown or requests a
 * new code through CaptchaHelper and CaptchaHelperViewModel. The view model's LiveData results
 * then drive toasts, logging and the countdown, whose ticks enable or disable the resend button. A
 * finished code entry goes to the hosting activity, which must implement CaptchaSubmitListener and
 * may also implement RegisterAwareListener to learn whether the phone is registered. The countdown
 * object exists only between onCreateView and onDestroyView.
 */
package com.renmera.login.ui.fragment

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.common.business.base.BaseFragment
import com.common.business.dialog.CommonDialog
import com.common.business.dialog.listener.DialogCancelListener
import com.common.business.utils.ClickUtils
import com.common.business.utils.ToastUtils
import com.renmera.login.R
import com.renmera.login.api.CaptchaCountdown
import com.renmera.login.econnoisseur.EconnoisseurManager
import com.renmera.login.model.bizenum.CheckUserTypeEnum
import com.renmera.login.ui.activity.CaptchaHelper
import com.renmera.commonui.input.InputCodeView as LoginInputCodeView
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.CaptchaHelperViewModel
import com.renmera.sdk.common.storage.SharedPreferencesManager
import com.renmera.sdk.common.utils.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.login_fragment_input_captcha.*

class InputCaptchaFragment : BaseFragment(), CaptchaCountdown.CountdownListener,
        LoginInputCodeView.OnCodeFinishListener {

    private var mPhone = ""
    private var mScene: Int = 0
    // This value is not interpreted here and is only passed back with each submitted code.
    private var sceneModify: Int = 0

    // It is created in onCreateView and cleared in onDestroyView, so it is null while no view
    // exists, and its callbacks update btn_send.
    private var captchaShowTask: CaptchaCountdown? = null
    private lateinit var mViewModel: CaptchaHelperViewModel
    private var mListener: CaptchaSubmitListener? = null
    // Holds the parameters of the latest send request, and its isVoice flag decides how the result
    // is handled.
    private var mGetCaptchaBO: CaptchaHelper.CaptchaParams? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments fall back to an empty phone and scene 0, which is SCENE_LOGIN.
        mPhone = arguments?.getString(ARG_PHONE) ?: ""
        mScene = arguments?.getInt(ARG_SCENE) ?: 0
        sceneModify = arguments?.getInt(ARG_SCENE_MODIFY, 0) ?: 0
        mViewModel = ViewModelProviders.of(this).get(CaptchaHelperViewModel::class.java)
        mViewModel.requestCaptcha().observe(this, Observer {
            it?.let {
                // Status 1 is treated as success and 3 as failure, and any other status is
                // ignored.
                if (it.status == 1) {
                    // A voice request, or a null mGetCaptchaBO, skips the toast and the countdown
                    // display.
                    if (mGetCaptchaBO?.isVoice == false) {
                        ToastUtils.TipSuccess(activity, "验证码发送成功")
                        captchaShowTask?.showCaptchaTime(true, mPhone)
                    }
                    if (mScene == SCENE_LOGIN_HIT_THIEF) {
                        EconnoisseurManager.logDebug(TAG, "hit thief send captcha success")
                        EconnoisseurManager.logCaptchaVerifyBegin(mPhone, System.currentTimeMillis())
                    }
                    LogHelper.logGetCaptcha(true, 0, "success", mGetCaptchaBO?.isVoice == true, mScene)
                } else if (it.status == 3) {
                    val errorMsg = it?.errorResponse?.apiResponse?.resultmessage
                    // Prefers resultmessage and falls back to msg when it is null or empty, and a
                    // missing code is logged as -1.
                    var errorMessage: String? = if (TextUtils.isEmpty(errorMsg)) {
                        it?.errorResponse?.apiResponse?.msg
                    } else {
                        errorMsg
                    }
                    val code = it?.errorResponse?.apiResponse?.code ?: -1

                    LogHelper.logGetCaptcha(false, code, errorMessage, mGetCaptchaBO?.isVoice
                            ?: false, mScene)


                }
            }

        })

        //查询是否以注册资源
        mViewModel.requestIsRegisterResult()?.observe(this, Observer { result ->
            val isRegister = result.response?.data?.isRegister ?: false
            // Hosts that implement only CaptchaSubmitListener never get this result, and a missing
            // isRegister flag counts as false.
            mListener?.let {
                if (it is RegisterAwareListener) {
                    it.hadRegister(isRegister)
                }
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_fragment_input_captcha, container, false)
        // Keeps autofill services from filling the code inputs on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }
        captchaShowTask = CaptchaCountdown(activity, this)
        // A countdown still running from an earlier send is resumed on screen, unless the phone
        // stored under capture_phone_write is non-empty and differs from mPhone, in which case a
        // new code is sent for this number.
        if (captchaShowTask != null && captchaShowTask!!.isGettingCaptcha()) {
            //输入验证码和短线号保持一致
            var phone = SharedPreferencesManager.getInstance().getString("capture_phone_write")
            LogUtils.e(TAG, "在inputcaptchar中进行的手机号是否一样的判断")
            if (!TextUtils.isEmpty(phone) && phone != mPhone) {
                LogUtils.e(TAG, "在inputcaptchar中进行的手机号是否一样的判断   发送码了啊")
                requestSendCaptcha(false)
            } else {
                captchaShowTask?.showCaptchaTime(false, mPhone)
            }
        } else {
            if (shouldAutoSendCaptcha()) {
                requestSendCaptcha(false)
            }
        }
        return view
    }

    // It returns true, so a fresh view without a running countdown sends a code at once.
    private fun shouldAutoSendCaptcha(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    override fun onResume() {
        super.onResume()
        //输入验证码和短线号保持一致
        var phone = SharedPreferencesManager.getInstance().getString("capture_phone_write")
        // Resumes the countdown display only when the stored phone is empty or matches mPhone, the
        // same rule onCreateView applies.
        if (TextUtils.isEmpty(phone) || phone == mPhone) {
            if (captchaShowTask != null && captchaShowTask!!.isGettingCaptcha()) {
                captchaShowTask?.showCaptchaTime(false, mPhone)
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops countdown callbacks from touching btn_send after the view is gone.
        captchaShowTask?.cancelTask()
        captchaShowTask = null
    }

    private fun initView() {
        tv_voice.setOnClickListener(this)
        btn_send.setOnClickListener(this)
        img_back.setOnClickListener(this)
        verificationcodeview.setOnCodeFinishListener(this)
        // Only the find-password and login scenes change the header: the first sets the title, and
        // the second hides both the title and the back button.
        if (mScene == SCENE_FIND_PWD) {
            tv_title.text = "找回密码"
        } else if (mScene == SCENE_LOGIN) {
            tv_title.visibility = View.INVISIBLE
            img_back.visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        // A fast repeat click is still reported to tracking but does nothing else.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.tv_voice -> {
                requestSendCaptcha(true)
                LogHelper.logVoiceCodeClick(LOG_PAGENAME)
            }
            R.id.btn_send -> {
                requestSendCaptcha(false)
                LogHelper.logResendClick(LOG_PAGENAME)
            }
            R.id.img_back -> activity?.onBackPressed()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always intercepted and routed to a confirmation dialog, and returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            promptWhenLeave()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun promptWhenLeave() {
        val dialog = CommonDialog(activity, 0)
        dialog.show()
        dialog.setTitle("验证码短信可能略有延迟，确定返回并重新开始？")
        dialog.setCancelable(false)
        dialog.setConfirmText("确定")
        dialog.setCancelText("取消")
        // Confirming calls onBackPressed on the activity, while cancelling only dismisses the
        // dialog.
        dialog.setConfirmListener { _, _ -> activity?.onBackPressed() }
        dialog.setCancleListener(DialogCancelHandler)
    }

    // It holds no state, so a single object serves every dialog and dismisses whichever dialog is
    // passed in.
    private object DialogCancelHandler : DialogCancelListener {
        override fun onDialogCancleClick(view: View?, dialog: CommonDialog) {
            dialog.dismiss()
        }
    }

    private fun requestSendCaptcha(isVoice: Boolean) {
        val phone = mPhone
        // Empty or malformed numbers only show an error toast, so nothing is sent or queried.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.TipError(activity, "手机号不能为空")
        } else if (!ToastUtils.isPhoneNum(phone)) {
            ToastUtils.TipError(activity, "请输入正确的手机号")
        } else {
            //注册查询是否已注册
            mViewModel.isRegister(phone)

            LogHelper.logSendSmsClicked(isVoice, mScene)
            // Chooses the user check sent with the request: the register and modify-phone scenes
            // expect no existing user, third-party completion skips the check, and every other
            // scene, for example SCENE_FIND_PWD (2), expects an existing user.
            var cute: CheckUserTypeEnum = CheckUserTypeEnum.CHECK_HAS_USER
            when (mScene) {
                SCENE_REGISTER, SCENE_MODIFY_PHONE -> {
                    cute = CheckUserTypeEnum.CHECK_HAS_NO_USER
                }
                SCENE_THIRD_COMPLETE_INFO -> {
                    cute = CheckUserTypeEnum.CHECK_NO
                }
            }
            // Stored before sending so the result observer can read isVoice for this request.
            mGetCaptchaBO = CaptchaHelper.CaptchaParams(phone, isVoice, cute)
            CaptchaHelper.getCaptcha(activity, mViewModel, mGetCaptchaBO)
        }
    }

    override fun onCountDown(second: Int) {
        // Ticks can arrive while the fragment is not attached, and isAdded skips them so that
        // views and resources are not accessed.
        if (isAdded) {
            // For second = 42 the label is formatted with " (42)", and the button stays dimmed and
            // disabled until onCountComplete restores it.
            btn_send.setTextColor(Color.parseColor("#66ffffff"))
            btn_send.text = getString(R.string.login__input_captcha_send, " ($second)")
            btn_send.isEnabled = false
        }
    }

    override fun onCountComplete() {
        if (isAdded) {
            btn_send.setTextColor(Color.WHITE)
            btn_send.text = getString(R.string.login__input_captcha_send, "")
            btn_send.isEnabled = true
        }
    }

    override fun onComplete(content: String) {
        // Passes phone, code and sceneModify to the host, then empties the input so another
        // attempt starts from blank.
        mListener?.onCaptchaSubmit(mPhone, content, sceneModify)
        clearCode()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that lacks CaptchaSubmitListener fails at once with a
        // RuntimeException.
        if (context is CaptchaSubmitListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must " + "implement OnFragmentInteractionListener")
        }
    }

    fun clearCode(){
        // The cast is to a nullable type, so an absent view leaves the code untouched.
        val inputCode = verificationcodeview as LoginInputCodeView?
        inputCode?.clearCode()
    }

    override fun onDetach() {
        super.onDetach()
        // Results that arrive after detach are not forwarded, because mListener is null.
        mListener = null
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean, isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        if (isVisibleToUser) {
            LogHelper.logCaptchaEnter(LOG_PAGENAME)
        } else {
            LogHelper.logCaptchaExit(LOG_PAGENAME)
        }
    }

    interface CaptchaSubmitListener {
        fun onCaptchaSubmit(phone: String, code: String, sceneModify: Int)
    }


    // This is optional: the register-query observer calls hadRegister only when the host
    // implements this interface.
    interface RegisterAwareListener : CaptchaSubmitListener {
        fun hadRegister(hadRegister: Boolean)
    }

    companion object {
        const val TAG = "InputCaptchaFragment"
        const val ARG_PHONE = "arg_phone"
        const val ARG_SCENE = "arg_scene"
        const val ARG_SCENE_MODIFY = "arg_scene_modify"

        // 登录
        const val SCENE_LOGIN = 0

        // 注册
        const val SCENE_REGISTER = 1

        // 忘记密码
        const val SCENE_FIND_PWD = 2

        // 三代完善信息
        const val SCENE_THIRD_COMPLETE_INFO = 3

        // 修改手机号
        const val SCENE_MODIFY_PHONE = 4

        // 登录撞盗
        const val SCENE_LOGIN_HIT_THIEF = 5

        const val SCENE_LOGIN_OFF = 6

        // 登录撞盗区分是否已绑定的修改手机号
        const val SCENE_LOGIN_HIT_THIEF_AND_UNBIND = 7
        /**
         * Each argument is stored under its key and read back in onCreate.
         */
        fun newInstance(phone: String, scene: Int, sceneModify: Int):
                InputCaptchaFragment {
            val fragment = InputCaptchaFragment()
            val args = Bundle()
            args.putString(ARG_PHONE, phone)
            args.putInt(ARG_SCENE, scene)
            args.putInt(ARG_SCENE_MODIFY, sceneModify)
            fragment.arguments = args
            return fragment
        }

        /**
         * Page name passed to LogHelper for click and enter/exit events.
         */
        const val LOG_PAGENAME = "Login_SecurityCode"
    }

}
