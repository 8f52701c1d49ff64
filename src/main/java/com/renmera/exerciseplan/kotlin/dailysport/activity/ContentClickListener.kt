/*
 * Reports each click on the view to both analytics trackers and does nothing else, so the clicked
 * view absorbs the tap.
 */
package com.renmera.exerciseplan.kotlin.dailysport.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ContentClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Tracker.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
