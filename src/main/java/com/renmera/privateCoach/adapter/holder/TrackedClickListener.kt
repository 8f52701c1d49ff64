/*
 * A stateless shared listener that only reports a click to both analytics trackers and triggers no
 * app action, so one instance can serve any view.
 */
package com.renmera.privateCoach.adapter.holder

import android.view.View

import com.bytedance.applog.tracker.Tracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

internal object TrackedClickListener : View.OnClickListener {
  override fun onClick(view: View) {
    Tracker.onClick(view)
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }
}
