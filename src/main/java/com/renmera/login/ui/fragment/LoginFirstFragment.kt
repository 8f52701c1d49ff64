/*
 * Runs the first login screen, where the user enters a phone number, accepts the agreement, or
 * picks WeChat, Alipay or one-tap login. The host activity must implement LoginFragmentListener;
 * each outcome is handed to it, and onAttach throws otherwise. The fragment is the click listener
 * for its own views, and every click passes through onClick. The agreement checkbox sets isAgree,
 * which gates the WeChat, Alipay and next buttons. An activity-scoped LoginRegisterViewModel
 * supplies the phone text and decides whether the one-tap login entry is shown.
 */
package com.renmera.login.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseFragment
import com.common.business.bean.UserInfoBean
import com.common.business.bean.user.UserInfoResult
import com.common.business.bean.user.UserInfoResultCompat
import com.common.business.config.AppConfig
import com.common.business.model.UserEvents
import com.common.business.router.UrlRouter
import com.common.business.utils.ClickUtils
import com.common.business.utils.ToastUtils as CommonUtils
import com.common.business.utils.KeyBoardHelper
import com.common.business.utils.ViewUtils
import com.renmera.login.R
import com.renmera.login.manager.LoginFacade
import com.renmera.login.manager.ThirdPartyLogin
import com.renmera.login.utils.LogHelper
import com.renmera.login.viewmodel.LoginRegisterViewModel
import com.renmera.net.reader.AppKeyReader as AppKeyPReader
import com.renmera.sdk.common.event.bus.EventBusManager
import com.renmera.sdk.common.core.json.JsonUtils
import com.renmera.sdk.common.utils.AppPackages
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import java.util.HashMap

/**
 * 登陆第一个页面
 */

class LoginFirstFragment : BaseFragment() {

    companion object {
        private val MSG_AUTO: Int = 0
        val ARG_LAST_LOGIN_PHONE: String = "last_login_phone"

        /**
         * Puts the phone in the arguments Bundle, so the value survives fragment recreation and
         * onCreate can read it back; a null phone becomes an empty field.
         */
        fun newInstance(lastLoginPhone: String?): LoginFirstFragment {
            val fragment = LoginFirstFragment()
            val args = Bundle()
            args.putString(ARG_LAST_LOGIN_PHONE, lastLoginPhone)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created in onCreateView and released in onDestroyView, so it lives only as long as the view.
     */
    private var boardHelper: KeyBoardHelper? = null
    /**
     * Set in onAttach and cleared in onDetach; every call uses ?. so callbacks that arrive after
     * detach do nothing.
     */
    private var mListener: LoginFragmentListener? = null
    private lateinit var loginRegisterViewModel: LoginRegisterViewModel
    /**
     * Tracks the agreement checkbox; it starts false, so the three login actions show a toast
     * until the box is ticked.
     */
    private var isAgree: Boolean = false
    /**
     * Holds an empty string when no phone argument was given, so the field starts blank.
     */
    private var mLastLoginPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLastLoginPhone = arguments?.getString(ARG_LAST_LOGIN_PHONE) ?: ""
        // Scoped to the activity rather than the fragment, so other screens in the same activity
        // share this instance and its LiveData.
        loginRegisterViewModel = ViewModelProvider(this.requireActivity(), ViewModelProvider.AndroidViewModelFactory(this.requireActivity().application)).get(LoginRegisterViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView =  inflater.inflate(R.layout.login_fragment_login_first_screen, container, false)
        // The autofill importance property only exists from API 26, so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Removes the root and every descendant from autofill.
            rootView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        boardHelper = KeyBoardHelper(activity)
        boardHelper?.onCreate()
        // While the keyboard is up, the other-login row is hidden and the host is told through
        // onEditPhone(false); it is restored when the keyboard closes.
        boardHelper?.setOnKeyBoardStatusChangeListener(object : KeyBoardHelper.OnKeyBoardStatusChangeListener{
            override fun OnKeyBoardPop(keyBoardheight: Int) {
                mListener?.onEditPhone(false)
                // INVISIBLE keeps the row's space in the layout, so the views around it do not
                // move.
                requireView().findViewById<LinearLayout>(R.id.ll_other_login).setVisibility(View.INVISIBLE)
            }

            override fun OnKeyBoardClose(oldKeyBoardheight: Int) {
                mListener?.onEditPhone(true)
                requireView().findViewById<LinearLayout>(R.id.ll_other_login).setVisibility(View.VISIBLE)
            }

        })
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // The help link is shown and clickable only when the app key reader returns "fitness";
        // otherwise it is invisible and disabled but still takes up space.
        if ("fitness" == AppKeyPReader.getInstance().value) {
            requireView().findViewById<TextView>(R.id.tv_help).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(R.id.tv_help).setEnabled(true)
        } else {
            requireView().findViewById<TextView>(R.id.tv_help).setVisibility(View.INVISIBLE)
            requireView().findViewById<TextView>(R.id.tv_help).setEnabled(false)
        }
        // Passing this works because the fragment is itself the click listener; every id is then
        // handled in onClick.
        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_clear).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_help).setOnClickListener(this)

        requireView().findViewById<ImageView>(R.id.img_wx_auth).setOnClickListener(this)

        requireView().findViewById<LinearLayout>(R.id.ll_phone).setOnClickListener(this)

        //单点一键登录按钮
        requireView().findViewById<TextView>(R.id.tv_login_richOath).setOnClickListener(this)

        //支付宝一键登录按钮
        requireView().findViewById<ImageView>(R.id.img_ali_auth).setOnClickListener(this)

        // Indices 6 to 12 cover the first bracketed title, 《用户协议》, and 13 to 19 cover the second,
        // 《隐私政策》; the end index is exclusive. Editing the text means recounting these offsets.
        var protocalText = SpannableString("同意星河健身《用户协议》和《隐私政策》")
        protocalText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // Opens the user agreement URL supplied by LoginFacade, then records the
                        // tap.
                        UrlRouter(requireContext()).router(LoginFacade.getUserUrl())
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }
                }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        protocalText.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        UrlRouter(requireContext()).router(LoginFacade.getPrivacyUrl())
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                    }
                }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Paints each title in color_main and turns off the underline, over the same ranges as the
        // click spans.
        protocalText.setSpan(
                object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.setColor(resources.getColor(R.color.color_main))
                        ds.setUnderlineText(false)
                    }
                }, 6, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        protocalText.setSpan(
                object : UnderlineSpan() {
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.setColor(resources.getColor(R.color.color_main))
                        ds.setUnderlineText(false)
                    }
                }, 13, 19, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        requireView().findViewById<TextView>(R.id.tv_agreement).setMovementMethod(LinkMovementMethod.getInstance())
        requireView().findViewById<TextView>(R.id.tv_agreement).setText(protocalText)
        // Registered before the field is filled at the end of initView, so the clear icon and the
        // next button already match the first text shown.
        requireView().findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {

            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    requireView().findViewById<ImageView>(R.id.img_clear).setVisibility(View.GONE)
                    requireView().findViewById<Button>(R.id.btn_next).setEnabled(false)
                } else {
                    requireView().findViewById<ImageView>(R.id.img_clear).setVisibility(View.VISIBLE)
                    // The next button is enabled only when the text passes isPhoneNum; the clear
                    // icon appears as soon as anything is typed.
                    requireView().findViewById<Button>(R.id.btn_next).setEnabled(CommonUtils.isPhoneNum(charSequence.toString()))
                }
            }
        })
        // Copies the checkbox state into isAgree and reports the change to both trackers.
        requireView().findViewById<CheckBox>(R.id.login_phone_check_box).setOnCheckedChangeListener { compoundButton, isChecked ->
             com.bytedance.applog.tracker.Tracker.onCheckedChanged(compoundButton, isChecked)
             requireView().findViewById<CheckBox>(R.id.login_phone_check_box).isChecked = isChecked
             isAgree = isChecked
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)
        }
        // The Alipay entry appears only when AppConfig.needAliAuth is set; GONE also frees its
        // space.
        if (AppConfig.needAliAuth) {
            requireView().findViewById<ImageView>(R.id.img_ali_auth).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ImageView>(R.id.img_ali_auth).visibility = View.GONE
        }

        // Setting the text runs the watcher above, so a prefilled valid phone enables next at
        // once.
        requireView().findViewById<EditText>(R.id.edit_phone).setText(mLastLoginPhone)

        // Any phone the shared ViewModel posts overwrites the field; the observer is tied to the
        // view lifecycle, so it stops when the view is destroyed.
        loginRegisterViewModel.phoneLiveData.observe(viewLifecycleOwner, object : Observer<String>{
            override fun onChanged(t: String?) {
                requireView().findViewById<EditText>(R.id.edit_phone).setText(t)
            }
        })

        // In the coach app the back arrow is hidden.
        if (AppPackages.isCoachApp()) {
            ViewUtils.setVisible(requireView().findViewById<ImageView>(R.id.img_back), false)
        }

        // Shows the one-tap login entry only after the ViewModel reports that pre-login succeeded.
        loginRegisterViewModel.preLoginSuccess.observe(viewLifecycleOwner, object: Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                if (!t!!) {
                    requireView().findViewById<TextView>(R.id.tv_login_richOath).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_login_richOath).visibility = View.VISIBLE
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host does not implement the listener, because every navigation step
        // goes through it.
        if (context is LoginFragmentListener) {
           mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    /**
     * 微信登录
     */
    private fun wechatLogin() {
        // On success, the host is called only when more information must be filled in, and gets
        // the openId, unionId and phone; otherwise nothing happens here. Errors and cancels are
        // logged as failed WeChat logins with an empty user id.
        LoginFacade.weChatLogin(requireContext(), object : ThirdPartyLogin.WeChatCallback{
            override fun onSuccess(isNeedFillInfo: Boolean, userInfoBean: UserInfoBean?, openId: String?, unionId: String, phoneNum: String?) {
                if (isNeedFillInfo) {
                    mListener?.gotoWeChatFillInfo(openId, unionId, phoneNum)
                }
            }

            override fun onError(code: Int, msg: String) {
                LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.WX, "")
            }

            override fun onCancel(code: Int, msg: String) {
                LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.WX, "")
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        boardHelper?.onDestory()
    }

    private fun aliPayLogin() {
        LoginFacade.aliPayLogin(requireContext(), object : ThirdPartyLogin.AliPayCallback {
            override fun onSuccess(response: String?, targetId: String) {
                // The same response is parsed into two models: UserInfoResultCompat supplies the
                // need-fill flag and UserInfoResult supplies the user data.
                val userInfoResult = JsonUtils.deserialize(response, UserInfoResult::class.java)
                val userInfoResultCompat = JsonUtils.deserialize(response, UserInfoResultCompat::class.java)
                val data = userInfoResult.getData()
                val dataCompat = userInfoResultCompat.getData()
                // When filling is needed, the host gets the phone, or an empty string, and the
                // targetId. Otherwise two login events are posted on the event bus, a success is
                // logged with the user id, and a toast is shown.
                if (dataCompat.isNeed_fill_alipay) {
                    val phoneNum: String = data.getPhone() ?: ""
                    mListener?.gotoFillInfo(phoneNum, targetId)
                } else {
                    // The map is sent with the login_success event; its type key names the login
                    // channel as alipay.
                    var map: HashMap<String, String> = HashMap<String, String>()
                    map["type"] = "alipay"
                    EventBusManager.getInstance().post(com.common.business.model.EventData("login_success", map))
                    EventBusManager.getInstance().post(UserEvents.LoginUserEvent(data))
                    LogHelper.logLoginResult(true, 0, "success", LogHelper.LoginType.ALIPAY, data?.getUser_id() ?: "", true)
                    CommonUtils.TipSuccess(activity, "登录成功")
                }

            }

            override fun onError(code: Int, msg: String) {
                LogHelper.logLoginResult(false, code, msg, LogHelper.LoginType.ALIPAY, "")
            }

            // An Alipay cancel is neither logged nor shown.
            override fun onCancel(code: Int, s: String) {
            }
        })
    }
    override fun onClick(v: View) {
        // A fast second tap is still tracked but performs no action.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.img_clear -> {
                // Clearing the field runs the watcher, which hides the clear icon and disables
                // next.
                requireView().findViewById<EditText>(R.id.edit_phone).setText("")
            }
            R.id.tv_help -> {
                LogHelper.logLoginHelpClick()
                UrlRouter(activity).router("starfitness://app.starfitness.example/platform/contactCustomerService")
            }
            R.id.img_wx_auth -> {
                if (isAgree) {
                    wechatLogin()
                    LogHelper.logLoginWechatClick()
                } else {
                    ToastUtils.showLong("请先阅读并同意星河健身《用户协议》和《隐私政策》")
                }

            }

            R.id.img_ali_auth -> {
                if (isAgree) {
                    aliPayLogin()
                    LogHelper.logLoginAlipayClick()
                } else {
                    ToastUtils.showLong("请先阅读并同意星河健身《用户协议》和《隐私政策》")
                }

            }

            R.id.btn_next -> {
                if (isAgree) {
                    // trim with it <= ' ' removes spaces and control characters from both ends
                    // before the number is checked, so " 13800000000 " becomes "13800000000".
                    val phoneNum = requireView().findViewById<EditText>(R.id.edit_phone).getText().toString().trim { it <= ' ' }
                    if (TextUtils.isEmpty(phoneNum)) {
                        CommonUtils.TipError(activity, "手机号不能为空")
                    } else if (!CommonUtils.isPhoneNum(phoneNum)) {
                        CommonUtils.TipError(activity, "请输入正确的手机号")
                    } else {
                        mListener?.onPhoneNumberSubmit(phoneNum)
                    }
                    // Logged for every agreed tap, whether the number passes the checks or not.
                    LogHelper.logLoginNextCLick()
                } else {
                    ToastUtils.showLong("请先阅读并同意星河健身《用户协议》和《隐私政策》")
                }
            }

            R.id.img_back -> {
                activity?.onBackPressed()
            }
            // One-tap login is not gated by isAgree; the host's onAuthGroup handles it.
            R.id.tv_login_richOath -> {
                LogHelper.logOneLoginClick()
                mListener?.onAuthGroup()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Implemented by the host activity: it gets the submitted phone, the keyboard-driven
     * visibility changes, one-tap login, and the fill-info steps for Alipay and WeChat.
     */
    interface LoginFragmentListener {
        fun onPhoneNumberSubmit(phone: String?)

        fun onEditPhone(show: Boolean)

        fun onAuthGroup()

        fun gotoFillInfo(phoneNum: String, targetId: String)

        fun gotoWeChatFillInfo(openId: String?, unionId: String, phoneNum: String?)
    }
}
