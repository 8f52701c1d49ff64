/*
 * Receives the trial-class pop response for the coach detail page and sets up one of two bottom
 * bars. Success, failure and error each call networkComptele on the activity, the latter two after
 * the base handling. When isShowPop is true, the static bar with two buttons is shown and the
 * scrolling bar hidden and stopped; otherwise the scrolling bar shows the recommend words. The
 * click listeners keep this callback to reach the activity.
 */
package com.renmera.privateCoach.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renmera.commonui.view.CustomTextView
import com.renmera.commonui.view4.AutoScrollTextView
import com.renmera.net.ApiCallback
import com.renmera.net.api.ApiRequest
import com.renmera.net.api.ApiResponse
import com.renmera.privateCoach.R
import com.renmera.privateCoach.bean.CoachTrailClassPop
import okhttp3.Request

class TrailClassCallback(val activity: CoachDetailActivity2) : ApiCallback<CoachTrailClassPop>() {
    override fun onSuccess(response: CoachTrailClassPop) {
        activity.networkComptele()
        // A null data field leaves both bars as they were.
        response.data?.let {
            if (it.isShowPop) {
                activity.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility = View.VISIBLE
                activity.findViewById<ConstraintLayout>(R.id.layout_bottom2).visibility = View.GONE
                activity.findViewById<AutoScrollTextView>(R.id.astv_bottom).onStop()
                activity.findViewById<TextView>(R.id.tv_title_top).text = it.tryOfflineClassText
                activity.findViewById<TextView>(R.id.tv_title_bottom).text = it.classDescription
                activity.findViewById<CustomTextView>(R.id.tv_bottom_action1).text = it.detailButtonText
                activity.findViewById<CustomTextView>(R.id.tv_bottom_action2).text = it.purchaseButtonText

                // click 1 - 咨询
                val click1 = activity.findViewById<CustomTextView>(R.id.tv_bottom_action1)
                click1.setOnClickListener(ConsultClickListener(this, it))
                // click 2 - 预约试上
                val click2 = activity.findViewById<CustomTextView>(R.id.tv_bottom_action2)
                click2.setOnClickListener(TrialClassClickListener(this, it))
            } else {
                // With no pop and a null or empty word list, neither bar's visibility is changed.
                if (it.recommendWords?.isNotEmpty() == true) {
                    activity.findViewById<ConstraintLayout>(R.id.layout_bottom2).visibility = View.VISIBLE
                    activity.findViewById<ConstraintLayout>(R.id.layout_bottom).visibility = View.GONE
                    // The cast needs the word list to be an ArrayList at runtime.
                    activity.findViewById<AutoScrollTextView>(R.id.astv_bottom).setMList(it.recommendWords as ArrayList<String>)
                    activity.findViewById<AutoScrollTextView>(R.id.astv_bottom).onStart()
                    activity.findViewById<ConstraintLayout>(R.id.layout_bottom2).setOnClickListener(RecommendClickListener(this, it))
                }
            }
        }
    }

    override fun onFailure(apiRequest: ApiRequest, callback: ApiCallback<*>?, request: Request) {
        super.onFailure(apiRequest, callback, request)
        // Called after the base handling, so the activity learns the request ended even when it
        // failed.
        activity.networkComptele()
    }

    override fun onError(netModel: ApiResponse) {
        super.onError(netModel)
        activity.networkComptele()
    }
}
