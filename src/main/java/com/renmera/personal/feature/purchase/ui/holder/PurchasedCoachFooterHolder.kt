/*
 * Renders the footer row of the purchased-coach list, whose only behaviour is a history-course
 * button. onBindView takes no data and only installs the button's listener. The listener navigates
 * through ARouter to the /myAccount/historyCourse path and then logs a pt_class_type_click event
 * labelled 历史课程.
 */
package com.renmera.personal.feature.purchase.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.renmera.commonui.view.CustomTextView
import com.renmera.ledian.aop.LeDianTracker
import com.renmera.myaccount.R
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import org.json.JSONObject

class PurchasedCoachFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun onCreateView(parent: ViewGroup): PurchasedCoachFooterHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.myaccount_holder_purchased_coach_footer, parent, false)
            return PurchasedCoachFooterHolder(itemView)
        }

    }

    fun onBindView() {

        val historyCourseBtn = itemView.findViewById<CustomTextView>(R.id.historyCourseBtn)
        historyCourseBtn.setOnClickListener { v ->
            ARouter.getInstance().build("/myAccount/historyCourse").navigation()

            //历史课程埋点
            try {
                // The payload is built after navigation has started. Any exception it throws is
                // swallowed, so the tap still reaches both auto-track calls below.
                val jsonObject = JSONObject()
                jsonObject.put("button", "历史课程")
                PurchaseTracker.logTrack("pt_class_type_click", jsonObject)
            } catch (e: Exception) {

            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }

    }

}
