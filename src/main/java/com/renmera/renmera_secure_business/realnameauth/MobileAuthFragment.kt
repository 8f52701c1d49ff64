/*
 * Collects a real name and an ID card number, enables the next button only when both look filled
 * in, and submits them through RealNameAuthRepository.checkMobile. A passing result is not handled
 * here: it is posted as "next" to mCommandLiveData of the activity-scoped RealNameAuthViewModel,
 * so whatever observes that view model moves the flow on. MobileAuthStep fits this page into an
 * AuthStep flow by replacing a container with a new instance. mViewModel is set in onCreate, and
 * if it stays null the "next" command is silently dropped by the safe calls.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.common.business.base.BaseFragment
import com.common.business.utils.ClickUtils
import com.renmera.commonui.view.CustomTextView
import com.renmera.resource.R
import com.renmera.ledian.track.LeDianTracker
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiResponse
import com.renmera.sdk.common.utils.ToastUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class MobileAuthFragment : BaseFragment() {

    /**
     * Null until onCreate runs with an attached activity. It is fetched from the activity's
     * ViewModelProvider, so the activity and any other fragment of that activity that asks for it
     * share the same instance.
     */
    var mViewModel: RealNameAuthViewModel? = null

    companion object {
        const val type: String = "mobileNode"

        fun getInstance(): MobileAuthFragment {
            return MobileAuthFragment()
        }
    }

    class MobileAuthStep : AuthStep() {
        /**
         * commitAllowingStateLoss lets the replace go through even after the activity has saved
         * its state, but the transaction may then be lost on restore.
         */
        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            val instance = MobileAuthFragment.getInstance()
            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.replace(layoutId, instance)
            beginTransaction.commitAllowingStateLoss()
        }

        override fun getStepTitle(): String {
            return "身份信息"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            mViewModel = ViewModelProvider(requireActivity()).get(RealNameAuthViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates only once, and later calls hand back the same root view, so text already typed
        // stays in the fields.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_mobile_auth, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        requireView().findViewById<CustomTextView>(R.id.tv_mobile_next).setOnClickListener {
            // Both trackers fire on every click, but a fast repeat click skips checkMobile, so a
            // burst of taps sends one request.
            if(ClickUtils.isFastDoubleClick()){
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            } else {
                checkMobile()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }
        requireView().findViewById<EditText>(R.id.et_real_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkNextBtnEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        requireView().findViewById<EditText>(R.id.et_id_card_number).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkNextBtnEnable()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Run once after the listeners are attached so the button matches any text the reused view
        // already holds.
        checkNextBtnEnable()
    }

    private fun checkMobile() {
        // The dialog is hidden only in onComplete, which covers both the success and error paths.
        this.showLoadingDialog()
        val name = requireView().findViewById<EditText>(R.id.et_real_name).text.toString()
        val idCardNumber = requireView().findViewById<EditText>(R.id.et_id_card_number).text.toString()
        // pend hands the request to BaseFragment. Only a "data" value that is the boolean true
        // advances, so {"data":true} moves on, while {"data":"true"} or a missing "data" shows the
        // failure toast.
        pend(RealNameAuthRepository.checkMobile(name, idCardNumber, object : ApiCallback<String>() {
            override fun onSuccess(response: String) {
                val parseObject = JSONObject(response)
                val data = parseObject.opt("data")
                if (data is Boolean && data) {
                    mViewModel?.mCommandLiveData?.value = "next"
                } else {
                    ToastUtils.showShort("认证失败")
                }
            }

            override fun onError(netModel: ApiResponse?) {
                // Apart from code 10102, errors get only the superclass handling and the page
                // stays put.
                super.onError(netModel)
                // error code 10102 also moves on to the next step
                if (netModel != null && netModel.code == 10102) {
                    mViewModel?.mCommandLiveData?.value = "next"
                }
            }

            override fun onComplete() {
                super.onComplete()
                this@MobileAuthFragment.hideLoadingDialog()
            }
        }))
    }

    // next is enabled once a name is entered and the ID number has at least 15 characters
    private fun checkNextBtnEnable() {
        val realName = requireView().findViewById<EditText>(R.id.et_real_name).text
        // Checks length only, not the content. A name "A" with a 15-character ID enables the
        // button, and with a 14-character ID it stays disabled.
        if (realName.isNotEmpty() && requireView().findViewById<EditText>(R.id.et_id_card_number).text.length >= 15) {
            requireView().findViewById<CustomTextView>(R.id.tv_mobile_next).setSolidColor(resources.getColor(R.color.color_main))
            requireView().findViewById<CustomTextView>(R.id.tv_mobile_next).isEnabled = true
        } else {
            requireView().findViewById<CustomTextView>(R.id.tv_mobile_next).isEnabled = false
            requireView().findViewById<CustomTextView>(R.id.tv_mobile_next).setSolidColor(Color.parseColor("#D0CFD6"))
        }
    }
}
