/*
 * Shows the current user's bound phone number and fetches their real-name verification info each
 * time the screen resumes, before the phone number can be changed. getRealNameInfo sends each
 * result to one of the base class's content, page-error or net-error views. On success it passes
 * the data to showUi. Non-null data shows the identity block and sets the next button to open the
 * phone-input fragment. Null data shows a tip instead and sets the button to open the real-name
 * verification route.
 */
package com.renmera.login.ui.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.common.business.base.AbsTitleFragment
import com.common.business.manager.UserInfoManager
import com.common.business.router.UrlRouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.tracker.LeDianTracker
import com.renmera.renmera_secure_business.realnameauth.RealNameAuthRepository
import com.renmera.renmera_secure_business.realnameauth.model.RealNameInfoResponse
import com.renmera.login.R
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import okhttp3.Request

class CheckRealNameBeforeModifyPhoneFragment : AbsTitleFragment() {

    companion object {
        /**
         * The arguments bundle is empty, so the fragment takes no parameters.
         */
        fun newInstance(): CheckRealNameBeforeModifyPhoneFragment {
            val args = Bundle()
            val fragment = CheckRealNameBeforeModifyPhoneFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.login_fragment_check_real_name_before_modify_phone
    }

    /**
     * Left empty on purpose: view setup happens in onViewCreated and loading happens in onResume.
     */
    override fun afterCreate(state: Bundle?) {

    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        mTopLayout.setTitle("换绑手机号")
        val userInfo = UserInfoManager.getInstance().userInfo
        // With no user info the text is set to null, which leaves the field blank.
        requireView().findViewById<TextView>(R.id.tv_old_phone).text = userInfo?.phone
    }

    private fun initData() {
        getRealNameInfo()
    }


    /**
     * The request runs on every resume, not just once, so the status is fetched again when the
     * user comes back from any screen the next button opened.
     */
    override fun onResume() {
        super.onResume()
        initData()
    }

    /**
     * Retry entry from the error views; it repeats the same request.
     */
    override fun onNetReload(v: View?) {
        super.onNetReload(v)
        initData()
    }

    /**
     * A null argument counts as not verified. This runs on every successful fetch, so each call
     * replaces the next button's click listener from the previous fetch.
     */
    private fun showUi(realNameInfoData: RealNameInfoResponse.RealNameInfo?) {
        if (realNameInfoData != null) {

            requireView().findViewById<TextView>(R.id.tv_to_real_name_tip).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.layout_to_modify_phone).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_id_card_no).text = realNameInfoData?.idCardNo
            requireView().findViewById<TextView>(R.id.tv_real_name).text = realNameInfoData?.realName
            requireView().findViewById<CustomTextView>(R.id.tv_to_next).setOnClickListener {
                // The new fragment is added with add rather than replace, so this fragment stays
                // underneath it. commitAllowingStateLoss does not throw if state was already
                // saved, but the transaction can then be lost.
                val fragment = InputPhoneFragment.newInstance(2)
                (activity?.supportFragmentManager?.beginTransaction())
                        ?.add(R.id.fl_fragment_container, fragment)
                        ?.commitAllowingStateLoss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        } else {

            requireView().findViewById<TextView>(R.id.tv_to_real_name_tip).visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.layout_to_modify_phone).visibility = View.GONE
            requireView().findViewById<CustomTextView>(R.id.tv_to_next).setOnClickListener {
                // Opens the real-name verification route with the change-phone scene parameters in
                // its query.
                UrlRouter(activity).router("fitapp://app.example/platform/realNameAuth?sceneCode=mobileAuthProcess&sceneName=changePhone")
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                LeDianTracker.trackViewOnClick(it)
            }
        }
    }

    private fun getRealNameInfo() {
        pend(RealNameAuthRepository.getRealNameAuthInfo(object : ApiCallback<RealNameInfoResponse>() {
            override fun onSuccess(netBeanResponse: RealNameInfoResponse) {
                showContentView()
                showUi(netBeanResponse.data)
            }

            override fun onError(netResponse: ApiResponse?) {
                super.onError(netResponse)
                showPageErrorView()
            }

            override fun onFailure(call: ApiRequest?, callback: ApiCallback<*>?, response: Request?) {
                super.onFailure(call, callback, response)
                showNetErrorView()
            }
        }))
    }
}
