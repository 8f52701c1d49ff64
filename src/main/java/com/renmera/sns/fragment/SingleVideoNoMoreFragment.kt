/*
 * Shows a fixed "no more content" screen for a single-video feed and logs a tracking event
 * whenever its view is requested.
 */
package com.renmera.sns.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.common.business.base.BaseFragment
import com.renmera.circle.R
import com.renmera.log.ThirdLog

class SingleVideoNoMoreFragment : BaseFragment() {
    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The inflated view is kept and returned on later calls, so the layout is inflated only
        // once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.circle_single_video_no_more, container, false)
        }
        // This runs on every onCreateView, including when the cached view is reused.
        ThirdLog.logTrack("VideoFeedsNoMoreContent",null)
        return rootView
    }

    companion object {
        val TAG = "SingleVideoNoMoreFragment"
        fun newInstance(): SingleVideoNoMoreFragment {
            return SingleVideoNoMoreFragment()
        }
    }
}
