/*
 * Shows the final screen of the verification flow. AuthResultStep puts a new AuthResultFragment
 * into the given container. The fragment inflates its layout once and wires a completion button,
 * which closes the hosting activity and reports the click to two trackers.
 */
package com.renmera.renmera_secure_business.realnameauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.common.business.base.BaseFragment
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.track.LeDianTracker
import com.renmera.secure.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * 核验 结果
 */
class AuthResultFragment : BaseFragment() {
    companion object {
        const val type = "authResultNode"

        /**
         * Returns a new instance with no arguments each time it is called.
         */
        fun getInstance() = AuthResultFragment()

    }

    class AuthResultStep() : AuthStep() {
        override fun showPage(layoutId: Int, fragmentManager: FragmentManager) {
            val fragment = getInstance()
            val beginTransaction = fragmentManager.beginTransaction()
            // replace removes whatever fragment currently occupies layoutId.
            beginTransaction.replace(layoutId, fragment)
            // The commit is allowed after state is saved, at the cost that the change can be lost
            // if the activity is later restored.
            beginTransaction.commitAllowingStateLoss()
        }

        override fun getStepTitle(): String {
            return "核验结果"
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated root is cached, so a recreated view hierarchy reuses the same view instead
        // of inflating again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.secure_bss_fragment_auth_result, container, false)
        }
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run after onViewCreated begins, since initView reads the fragment's view.
        initView()
    }

    private fun initView() {
        // The as cast throws if view is null or the found view is not a CustomTextView.
        val tvCompletionCheck = view?.findViewById<View>(R.id.tv_result_complete) as CustomTextView
        tvCompletionCheck.setOnClickListener {
            // Tracking still runs after finish is requested, because finish does not stop this
            // listener.
            activity?.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            LeDianTracker.trackViewOnClick(it)
        }
    }
}
