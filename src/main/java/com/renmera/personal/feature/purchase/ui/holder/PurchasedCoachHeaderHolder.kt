/*
 * Binds the header row of the purchased-coach list from a CoachNoWorryTip. It shows the tip
 * message and makes the whole row a link to the tip's jumpUrl. Each tap routes through UrlRouter,
 * logs a pt_class_insouciance_change_click event with no extra fields, then reports the click to
 * both auto-track helpers.
 */
package com.renmera.personal.feature.purchase.ui.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.common.business.router.UrlRouter
import com.renmera.ledian.aop.LeDianTracker
import com.renmera.myaccount.R
import com.renmera.personal.feature.purchase.data.bean.CoachBean.CoachNoWorryTip
import com.renmera.personal.feature.purchase.track.PurchaseTracker
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PurchasedCoachHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {

        fun onCreateView(parent: ViewGroup): PurchasedCoachHeaderHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.myaccount_holder_purchased_coach_header, parent, false)
            return PurchasedCoachHeaderHolder(itemView)
        }

    }

    /**
     * The tip must be non-null. The listener captures it, so rebinding with a new tip replaces
     * what the row opens.
     */
    fun onBindView(noWorryTip: CoachNoWorryTip) {

        val rightsTip = itemView.findViewById<TextView>(R.id.rights_tip)
        rightsTip.text = noWorryTip.tipMessage + " "

        itemView.setOnClickListener { v ->
            UrlRouter(itemView.context).router(noWorryTip.jumpUrl)

            //免费换教练埋点
            PurchaseTracker.logTrack("pt_class_insouciance_change_click")

            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            LeDianTracker.trackViewOnClick(v)
        }

    }

}
