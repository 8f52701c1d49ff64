/*
 * Collects a phone number for one of four flows, chosen by the scene integer that newInstance
 * stores and onCreate reads back. onViewCreated wires the back, clear and next views. A text
 * watcher then keeps the clear icon and the next button in step with the input, and the scene
 * picks the title and whether the bind tip shows. Pressing next checks the trimmed number again
 * and hands it, with the scene, to the host context, which onAttach requires to implement
 * PhoneNumberSubmitListener.
 */
package com.renmera.login.ui.fragment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class InputPhoneFragment : BaseFragment(), View.OnClickListener {


    /**
     * Stays 0 when no argument is given, and 0 matches no branch in initView, so the layout's own
     * title is kept.
     */
    private var mScene: Int = 0
    /**
     * Set in onAttach and cleared in onDetach; the submit path checks it for null.
     */
    private var mListener: PhoneNumberSubmitListener? = null

    /**
     * Callback the host context must implement; it receives the trimmed, validated number together
     * with this fragment's scene.
     */
    interface PhoneNumberSubmitListener {

        fun onPhoneNumberSubmit(phone: String, scene: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 for a missing key, so a bundle without ARG_SCENE also gives scene
            // 0.
            mScene = arguments?.getInt(ARG_SCENE) ?: 0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.login_fragment_input_phone_pure, container, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Excludes the whole inflated tree, phone field included, from autofill on API 26 and
            // above, where the property exists.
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

        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.img_clear).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener(this)

        // Registered before the field is cleared below, so that setText call already runs this
        // watcher with empty text.
        requireView().findViewById<EditText>(R.id.edit_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Empty input hides the clear icon and disables next; any text shows the icon and
                // enables next only while ToastUtils.isPhoneNum accepts the whole current string.
                if (TextUtils.isEmpty(s)) {
                    requireView().findViewById<ImageView>(R.id.img_clear).visibility = View.GONE
                    requireView().findViewById<Button>(R.id.btn_next).isEnabled = false
                } else {
                    requireView().findViewById<ImageView>(R.id.img_clear).visibility = View.VISIBLE
                    requireView().findViewById<Button>(R.id.btn_next).isEnabled = ToastUtils.isPhoneNum(s.toString())
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Starting from an empty field leaves the clear icon hidden and next disabled through the
        // watcher; the bind tip starts hidden and only the third-party binding scene shows it.
        requireView().findViewById<EditText>(R.id.edit_phone).setText("")
        requireView().findViewById<TextView>(R.id.tv_bind_tip).setVisibility(View.GONE)
        // No else branch, so a scene outside 1 to 4 keeps the layout's default title.
        when (mScene) {
            SCENE_MODIFY_PHONE_OLD_NUM ->
                requireView().findViewById<TextView>(R.id.tv_title).setText("输入原手机号")

            SCENE_MODIFY_PHONE_NEW_NUM ->
                requireView().findViewById<TextView>(R.id.tv_title).setText("输入新手机号")

            SCENE_THIRD_COMPLETE_INFO -> {
                requireView().findViewById<TextView>(R.id.tv_title).setText("绑定手机号")
                requireView().findViewById<TextView>(R.id.tv_bind_tip).setVisibility(View.VISIBLE)
            }

            SCENE_UNBIND_THIRDPART_ACCOUNT ->  requireView().findViewById<TextView>(R.id.tv_title).setText("输入手机号")

        }

    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement PhoneNumberSubmitListener makes attachment fail at once
        // with a RuntimeException instead of failing later at submit time.
        if (context is PhoneNumberSubmitListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onClick(v: View) {

        // A click that ClickUtils reports as too fast is still tracked for analytics but otherwise
        // ignored.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }

        when (v.id) {

            // Clearing goes through the watcher, which hides this icon and disables next.
            R.id.img_clear -> requireView().findViewById<EditText>(R.id.edit_phone).setText("")

            R.id.btn_next -> {
                // Drops leading and trailing characters up to the space code, so surrounding
                // spaces and control characters do not count; the checks below repeat the
                // watcher's validation before submitting.
                val phoneNumber = requireView().findViewById<EditText>(R.id.edit_phone).text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtils.TipError(activity, "手机号不能为空")
                } else if (!ToastUtils.isPhoneNum(phoneNumber)) {
                    ToastUtils.TipError(activity, "请输入正确的手机号")
                } else {
                    // Nothing is submitted once the fragment has been detached.
                    if (mListener != null) {
                        mListener!!.onPhoneNumberSubmit(phoneNumber, mScene)
                    }
                }
            }

            R.id.img_back ->
                if (activity != null) {
                    activity!!.onBackPressed()
                }
        }
        // Each click that passes the double-click guard is tracked once here, after its action.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {

        // 修改手机号输入老手机号
        const val SCENE_MODIFY_PHONE_OLD_NUM = 1
        // 修改手机号输入新手机号
        const val SCENE_MODIFY_PHONE_NEW_NUM = 2
        //第三方登录去绑定手机号
        const val SCENE_THIRD_COMPLETE_INFO = 3
        //第三方登录更换账号
        const val SCENE_UNBIND_THIRDPART_ACCOUNT = 4

        /**
         * Bundle key shared by newInstance and onCreate.
         */
        const val ARG_SCENE = "arg_scene"

        /**
         * @param scene 修改手机号输入老手机号-->SCENE_MODIFY_PHONE_OLD_NUM
         * 修改手机号输入新手机号-->SCENE_MODIFY_PHONE_NEW_NUM
         * 第三方登录完善信息-->SCENE_THIRD_COMPLETE_INFO
         * 第三方登录更换账号-->SCENE_UNBIND_THIRDPART_ACCOUNT
         * @return A new instance of fragment InputPhoneFragment.
         */
        fun newInstance(scene: Int): InputPhoneFragment {
            // Building through this factory keeps the scene in the arguments bundle, which the
            // framework restores when it recreates the fragment.
            val fragment = InputPhoneFragment()
            val args = Bundle()
            args.putInt(ARG_SCENE, scene)
            fragment.arguments = args
            return fragment
        }
    }

}
