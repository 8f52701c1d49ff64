/*
 * Click listener object that only reports the tap to both analytics trackers, for views that need
 * tracking and no other action.
 */
package com.renmera.privateCoach.activity

import android.view.View
import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

// 只上报点击埋点的空点击监听
internal object TrackingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        Tracker.onClick(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
