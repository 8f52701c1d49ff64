/*
 * Collects a password for a given phone number during login, first-time setup or recovery;
 * newInstance stores the phone and scene and onCreate reads them back. initView wires the forget,
 * eye, submit and back views. It enables submit only for text that ToastUtils.isRulePassword
 * accepts, resets the field to empty and masked, and adjusts labels for the scene. Submitting
 * sends the phone and trimmed password to the host context, which onAttach requires to implement
 * PwdSubmitListener. Clicks and changes in visibility to the user are logged through LogHelper
 * under LOG_PAGENAME.
 */
package com.renmera.login.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.Selection
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.common.business.base.BaseFragment
import com.common.business.utils.ClickUtils
import com.common.business.utils.ToastUtils
import com.renmera.login.R
import com.renmera.login.api.LoginNavigator
import com.renmera.login.utils.LogHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

/**
 *
 * use the factory method to
 * create an instance of this fragment.
 */
class InputPwdFragment : BaseFragment(), View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach; submit is skipped while it is null.
     */
    private var mListener: PwdSubmitListener? = null
    /**
     * Defaults to 0, which is SCENE_LOGIN, when no argument is given.
     */
    private var mScene: Int = 0
    /**
     * Phone this password belongs to; it is passed both to the submit callback and to the
     * forget-password navigation.
     */
    private var mPhone: String = ""

    /**
     * initView resets this to true and togglePwdVisibility flips it, and the eye icon and input
     * type must change along with it.
     */
    private var isHidePwd = true // 默认隐藏密码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // A missing or null ARG_PHONE falls back to an empty string.
            mPhone = arguments?.getString(ARG_PHONE) ?:""
            mScene = arguments?.getInt(ARG_SCENE) ?: 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.login_fragment_input_pwd, container, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the password field and the rest of the tree from autofill on API 26 and
            // above.
            view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        return view
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        requireView().findViewById<TextView>(R.id.tv_forget).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_eye).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_login).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.edit_pwd).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // Empty text disables submit; otherwise submit is enabled only while
            // ToastUtils.isRulePassword accepts the current text, and the click handler does not
            // repeat this check.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    requireView().findViewById<Button>(R.id.btn_login).isEnabled = false
                } else {
                    requireView().findViewById<Button>(R.id.btn_login).isEnabled = ToastUtils.isRulePassword(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Each new view starts empty and masked whatever isHidePwd held before, and the empty text
        // disables submit through the watcher above.
        requireView().findViewById<EditText>(R.id.edit_pwd).setText("")
        isHidePwd = true
        requireView().findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.login_pwd_hide)
        // Masked text input; togglePwdVisibility swaps in the visible variation and back.
        requireView().findViewById<EditText>(R.id.edit_pwd).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        // Login hides the back arrow; the set and find scenes relabel the button and hide the
        // forget link; any other value leaves the layout as inflated.
        when (mScene) {
            SCENE_LOGIN -> {
                requireView().findViewById<ImageView>(R.id.img_back).visibility = View.INVISIBLE
            }
            SCENE_SET_PWD -> {
                requireView().findViewById<Button>(R.id.btn_login).text = "完成"
                requireView().findViewById<TextView>(R.id.tv_forget).visibility = View.INVISIBLE
            }
            SCENE_FIND_PWD -> {

                requireView().findViewById<Button>(R.id.btn_login).text = "完成"
                requireView().findViewById<TextView>(R.id.tv_forget).visibility = View.INVISIBLE

            }
        }

        // Set after the scene switch, so in the login scene the back arrow is invisible but still
        // holds this listener.
        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }


    override fun onClick(v: View) {

        // Uses the V2 double-click check; a rejected click is tracked but does nothing else.
        if (ClickUtils.isFastDoubleClickV2()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when (v.id) {
            R.id.tv_forget -> {
                // Navigates with an empty first argument and the current phone, then logs the
                // click.
                LoginNavigator.goToForgetPassword(activity, "", mPhone)
                LogHelper.logForgetClick(LOG_PAGENAME)
            }
            R.id.img_eye -> {
                // 切换密码是否显示
                togglePwdVisibility()
            }

            R.id.img_clear -> requireView().findViewById<EditText>(R.id.edit_pwd).setText("")

            R.id.btn_login -> {

                // Logged before the empty check, so presses with an empty field are counted too.
                LogHelper.logLoginClick(LOG_PAGENAME)
                // 提交密码
                val pwd = requireView().findViewById<EditText>(R.id.edit_pwd).text.toString().trim { it <= ' ' }

                // An empty trimmed password is ignored without any message.
                if (TextUtils.isEmpty(pwd)) {
                    // nothing
                } else {
                    if (mListener != null) {
                        // The callback carries only the phone and the password, not the scene.
                        mListener!!.onPwdSubmit(mPhone, pwd)
                    }
                }
            }
            R.id.img_back ->
                if (activity != null) {
                    activity!!.onBackPressed()
                }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 切换密码显示状态
     */
    private fun togglePwdVisibility() {
        // After the flip, false means the password is shown. Showing uses the visible-password text type. Hiding
        // restores the masked combination also set in initView.
        isHidePwd = !isHidePwd
        if (!isHidePwd) {
            requireView().findViewById<EditText>(R.id.edit_pwd).inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT

            // 改变图标的显示效果
            requireView().findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.login_pwd_show)
        } else {
            // 改变图标的显示效果
            requireView().findViewById<ImageView>(R.id.img_eye).setImageResource(R.mipmap.login_pwd_hide)
            requireView().findViewById<EditText>(R.id.edit_pwd).inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
        }
        val editText = requireView().findViewById<EditText>(R.id.edit_pwd)
        // Puts the cursor after the last character so that typing continues at the end after the
        // input type change.
        Selection.setSelection(editText.text, editText.text.length)
    }

    override fun onVisibilityChangedToUser(isVisibleToUser: Boolean,
                                           isHappenedInSetUserVisibleHintMethod: Boolean) {
        super.onVisibilityChangedToUser(isVisibleToUser, isHappenedInSetUserVisibleHintMethod)
        // Logs an enter event when the page becomes visible to the user and an exit event when it
        // stops being visible.
        if (isVisibleToUser) {
            LogHelper.logPwdEnter(LOG_PAGENAME)
        } else {
            LogHelper.logPwdExit(LOG_PAGENAME)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement PwdSubmitListener makes attachment fail with a
        // RuntimeException.
        if (context is PwdSubmitListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface PwdSubmitListener {
        // 提交密码
        fun onPwdSubmit(phone: String, pwd: String)
    }

    companion object {
        // 页面名称
        const val LOG_PAGENAME = "Login_Password"
        const val ARG_SCENE = "arg_scene"
        // 登录场景 修改密码 设置密码
        const val SCENE_LOGIN = 0  // 登录
        const val SCENE_SET_PWD = 1 // 初次设置密码
        const val SCENE_FIND_PWD = 2 // 找回密码

        /**
         * Bundle key for the phone, written by newInstance and read in onCreate.
         */
        const val ARG_PHONE = "arg_phone"

        /**
         * Stores the phone and scene in the arguments so they survive recreation; initView has
         * branches only for scenes 0 to 2.
         */
        fun newInstance(phone: String, scene: Int): InputPwdFragment {
            val fragment = InputPwdFragment()
            val args = Bundle()
            args.putString(ARG_PHONE, phone)
            args.putInt(ARG_SCENE, scene)
            fragment.arguments = args
            return fragment
        }
    }
}
