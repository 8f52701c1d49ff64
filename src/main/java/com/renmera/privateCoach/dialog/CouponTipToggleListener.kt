/*
 * Expands or collapses a coupon row's note when its arrow is tapped, swaps the arrow icon to
 * match, and reports each tap to both analytics trackers.
 */
package com.renmera.privateCoach.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.applog.tracker.Tracker
import com.renmera.privateCoach.R
import com.renmera.privateCoach.dialog.PrivateCoachCouponShowDialog.CoachDetailCouponAdapter
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class CouponTipToggleListener(private val itemView: View,private val adapter : CoachDetailCouponAdapter,private val position :Int) : View.OnClickListener{
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        // The TextView's maxLines is the only state: above 1 counts as expanded, so the note
        // collapses to one line with the down icon; otherwise it expands to at most 10 lines with
        // the up icon.
        if (itemView.findViewById<TextView>(R.id.tv_coupon_tip).maxLines > 1) {
            itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).setImageResource(R.mipmap.down)
            itemView.findViewById<TextView>(R.id.tv_coupon_tip).maxLines = 1
        } else {
            itemView.findViewById<ImageView>(R.id.iv_coupon_tip_more).setImageResource(R.mipmap.up)
            itemView.findViewById<TextView>(R.id.tv_coupon_tip).maxLines = 10
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
