/*
 * Handles clicks on the all-places text: the click is recorded by one tracker, forwarded to the
 * coach detail callback with the same id and ITEM_CLICK_LISTENER event, logged as a ShowClassPlace
 * element click on CoachDetailPage, and finally recorded by a second tracker.
 */
package com.renmera.privateCoach.adapter.holder

import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.renmera.log.LeoLog
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class ShowPlaceClickListener(private val callback: CoachDetailActivity2.ItemCallback) : View.OnClickListener {
  override fun onClick(view: View) {
        Tracker.onClick(view)    // burying-point for auto trace
    this.callback.itemCallback(R.id.tv_cdp_place_all, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
    LeoLog.logElementClick("ShowClassPlace", "CoachDetailPage")

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
