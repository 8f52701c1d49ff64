/*
 * Handles clicks on the place row's image view: the click is recorded by one tracker, forwarded to
 * the coach detail callback with the all-places text id, no payload and ITEM_CLICK_LISTENER, then
 * recorded by a second tracker.
 */
package com.renmera.privateCoach.adapter.holder

import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.renmera.privateCoach.R
import com.renmera.privateCoach.activity.CoachDetailActivity2
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal class PlaceAllClickListener(private val callback: CoachDetailActivity2.ItemCallback) : View.OnClickListener {
    override fun onClick(view: View) {
        Tracker.onClick(view)    // burying-point for auto trace
        this.callback.itemCallback(R.id.tv_cdp_place_all, null, CoachDetailActivity2.ITEM_CLICK_LISTENER)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
